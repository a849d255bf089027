/*
 * Provides HTML fragments that are concatenated to build a page: htmlStart and htmlEnd wrap the
 * whole body, and each Start/End pair wraps one section (Arabic, transliteration, arti, ayat).
 * Every field is public static and not final, so any code can reassign it.
 */
package com.syrovan.alquran.Util;

public class Constant {

    public static int ayatCount=6236;
    /**
     * getStyle runs once, when the class is initialized, so htmlStart keeps the style it had at
     * that moment; later changes to getStyle's output cannot reach it.
     */
    public static String htmlStart="<html><head><title></title>"+getStyle()+"</head><body>";
    public static String htmlEnd="</body></html>";

    /**
     * dir="rtl" makes the enclosed Arabic text lay out right to left.
     */
    public static String arabicStart="<span dir=\"rtl\"><h4>";
    public static String arabicEnd="</h4></span>";

    public static String translitStart="<div>";
    public static String translitEnd="</div>";

    public static String artiStart="<div style=\"background-color:#C8E6C9\"><p><b>";
    public static String artiEnd="</b></p></div>";

    public static String ayatStart="<div><p style=\"font-size:smaller\"><em>";
    public static String ayatEnd="</em></p></div>";

    /**
     * Builds one style block from a body background color and a color rule for each CSS class.
     * These rules only take effect on elements in the page that carry the matching class names.
     */
    protected static String getStyle(){
        String style="<style> body{background-color:#E8F5E9} .Kh {color: #c0c0c0} .Gh {color: #008080}";
        style+=".GhSh {color: #00a0a0} .ZQ {color: #000080} .KhQ {color: #808080}";
        style+=".DW {color: #c0c0c0} .KhW {color: #808080} .ZW {color: #000080} .DY {color: #008080} .DJ {color: #008080} .IM {color: #A0F000}";
        style+=".ML {color: #990033} .MWT {color: #cc0000} .MS\t{color: #ff6600} .MS2 {color: #604600} .MJF {color: #6600cc} .MB {color: #ff6600}";
        style+=".Q {color: #0000F0} .HM {color: #cc0000} .H {color: #ff6600} .HmI {color: #ff0000} .HmU {color: #ff0000} .HmA {color: #66ccff}";
        style+=".LaY {color: #cccccc} .EdAyh {color: #C0C0C0} .EndOfAyah {color: #C0C0C0} .Th {color: #0000ff} .Rq {color: #bb0000} ";
        style+=".RqW {color: #ff4600} .TqQ {color: #ff00f6} .TqL {color: #ff0000} .TfL {color: #0000ff}</style>";
        return style;
    }

}
