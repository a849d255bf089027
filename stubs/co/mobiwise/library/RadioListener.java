/*
 * Stand-in for the RadioListener interface of the radio player library co.mobiwise.library, which
 * no registry here serves; written from AudioFragment's calls alone.
 */
package co.mobiwise.library;

public interface RadioListener {
    void onRadioConnected();

    void onRadioStarted();

    void onRadioStopped();

    void onMetaDataReceived(String s, String s2);
}
