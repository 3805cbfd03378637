/*
 * Checks ZenratoArabic's encodeTTF and encodePFB by comparing the hex of their returned bytes with
 * expected strings. The inputs cover Latin text, joined letters, Lam-Alef ligatures, mixed words,
 * a letter outside its table, and a control character. One test checks that no state carries from
 * one call to the next.
 */
package com.zenrato.printer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ZenratoArabicTest {

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
            s.append(String.format("%02X", b));
        return s.toString();
    }

    @Test
    public void shapesJoinsMergesAndReverses() {
        assertEquals("4142", hex(ZenratoArabic.encodePFB("AB")));
        assertEquals("FEAAFE91", hex(ZenratoArabic.encodeTTF("بد")));
        assertEquals("AA91", hex(ZenratoArabic.encodePFB("بد")));
        // Lam-Alef after a joining letter: final ligature; the letter after it stands alone
        assertEquals("FEE1FEFCFEB3", hex(ZenratoArabic.encodeTTF("سلام")));
        assertEquals("FEFB", hex(ZenratoArabic.encodeTTF("لا")));
        assertEquals("AA9120416C6920E6E3", hex(ZenratoArabic.encodePFB("من Ali بد")));
    }

    @Test
    public void wordEndingInLamAlefKeepsIt() {
        assertEquals("FB8E91", hex(ZenratoArabic.encodePFB("بالا")));
    }

    @Test
    public void wordStartingWithLamAlefBeginsIsolated() {
        assertEquals("FE8FFEFB", hex(ZenratoArabic.encodeTTF("لاب")));
    }

    @Test
    public void lettersOutsideTheTableStayThemselves() {
        assertEquals("06A9FE91", hex(ZenratoArabic.encodeTTF("بک")));
    }

    @Test
    public void lamAlefWordLeavesNextTextWhole() {
        // The result is ignored; this call only sets up the check that the next encoding is
        // unaffected by a Lam-Alef word.
        ZenratoArabic.encodePFB("لا");
        assertEquals("FEAAFE91", hex(ZenratoArabic.encodeTTF("بد")));
    }

    /**
     * The timeout makes an encoder that never advances past a control character fail instead of
     * hanging the run.
     */
    @Test(timeout = 5000)
    public void controlCharactersPassThrough() {
        assertEquals("0A", hex(ZenratoArabic.encodePFB("\n")));
    }
}
