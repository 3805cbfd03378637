/*
 * Turns a logical-order Unicode Arabic string into a right-to-left visual string of Presentation
 * Forms-B glyphs, then into printer bytes. Both public entry points first run arabicAutomata,
 * which reverses the text, keeps other printable runs in reading order and asks arabicEncode for
 * the contextual form of each Arabic letter. encodePFB then packs each glyph into one byte, while
 * encodeTTF emits two big-endian bytes per glyph. arabicEncode and arabicAutomata share two static
 * flags, so letters must be encoded in order along each run.
 */
package com.zenrato.printer;

import java.util.Arrays;

public class ZenratoArabic {
	
	private static final boolean D = false;
	private static final String TAG = "ZenratoArabic";
	
	/**
	 * Set by arabicEncode when a Lam and the Alef after it became one ligature; arabicAutomata
	 * then skips the Alef, counts one fewer output char and clears the flag.
	 */
	private static boolean fLamCombination;
	
	/**
	 * Form selectors for arabicEncode; for a dual-joining letter after a joining one, its switch
	 * adds 0, 2, 3 or 1 to the isolated glyph, matching these values.
	 */
	private static final int ARABIC_SINGLE = 0;
	private static final int ARABIC_FIRST = 2;
	private static final int ARABIC_MIDDLE = 3;
	private static final int ARABIC_LAST = 1;
	
	/**
	 * True when the last encoded letter does not connect forward (Alef, Dal, Reh, Waw and the
	 * like, or any char outside the table); only arabicEncode sets it, so it carries over between
	 * runs and calls.
	 */
	private static boolean fLastNonJoining;
	
	static {
		fLamCombination = false;
		fLastNonJoining = false;
	}
	
	/**
	 * Writes each piece at slot bidiLength-i+j-1, so the first input char lands at the end; j
	 * counts Lam-Alef merges. For "AB C" (length 4), "AB" fills slots 2-3, the space slot 1 and
	 * "C" slot 0, giving "C AB".
	 */
	private static char[]
	arabicAutomata(String in)
	{
		int		bidiLength = 0;
		int		rangeLength = 0;
		char	ch[];
		char	out[];
		int		i=0, nL = 0, j=0;
		
		bidiLength = in.length();
		ch = in.toCharArray();
		// After j merges the bidiLength-j written chars sit in slots j to bidiLength-1, which is
		// what copyOfRange keeps.
		out = new char[bidiLength+1];
		
		for (i=0; i<bidiLength;) {
			// Any char from 0x060C up starts a shaping run that lasts until a char below 0x060C,
			// so spaces, digits and Latin letters end it.
			if (ch[i] >= 0x060C) {
				for (nL=i; nL<bidiLength;nL++) {
					if (ch[nL] < 0x060C) {
						break;
					}
				}
				rangeLength = nL - i;
				if (rangeLength == 1) { // single char
					out[bidiLength-i+j-1] = ch[i];
				} else {
					// If this Lam fused with the next Alef, i moves onto the Alef and j grows,
					// shifting later slots by one.
					out[bidiLength-i+j-1] = arabicEncode(ch, i, ARABIC_FIRST);
					if (fLamCombination) {
						i++;
						j++;
					}
					int k;
					for (k=i+1; k<nL-1;k++) {
						// A ligature just written ends the join, so the letter after it restarts
						// in initial form.
						if (fLamCombination) {
							fLamCombination = false;
							out[bidiLength-k+j-1] = arabicEncode(ch, k, ARABIC_FIRST);
						} else {
							out[bidiLength-k+j-1] = arabicEncode(ch, k, ARABIC_MIDDLE);
						}
						if (fLamCombination) {
							k++;
							j++;
						}
					}
					if (k < nL) { // last char, skipped when a Lam-Alef already took it
						// A set flag means the last middle step made a ligature and k stepped past
						// the Alef onto nL-1; that letter stands alone and gets the isolated form.
						if(fLamCombination) {
							fLamCombination = false;
							out[bidiLength-nL+j] = arabicEncode(ch, nL-1, ARABIC_SINGLE);
						} else {
							out[bidiLength-nL+j] = arabicEncode(ch, k, ARABIC_LAST);
						}
					}
					// Clears the flag so the next run starts with no pending ligature.
					fLamCombination = false;
				}
				i=nL;
			} else if (ch[i] == 0x20) { // space
				// The pre-increment advances i and still gives slot bidiLength-oldI+j-1, the slot
				// the formula assigns the space.
				out[bidiLength-(++i)+j] = ch[i-1];
			} else {
				// Takes the char at i plus following chars above 0x20 and below 0x00FF and copies
				// them unreversed into the block just before the previous piece, so numbers and
				// Latin words still read left to right.
				for (nL=i+1; nL<bidiLength;nL++) {
					if (ch[nL] <= 0x20 || ch[nL] >= 0x00FF) {
						break;
					}
				}
				for (int k=0; k<nL-i; k++) {
					out[bidiLength-nL+k+j] = ch[i+k];
				}
				i=nL;
			}
		}
		out = Arrays.copyOfRange(out, j, bidiLength);
		return out;
	}

	/**
	 * Table hits give the isolated glyph; fSamePrevious marks letters with only isolated and final
	 * forms. BEH 0x0628 maps to 0xFE8F, becomes 0xFE91 as ARABIC_FIRST, and as ARABIC_MIDDLE
	 * 0xFE92 after a joining letter or 0xFE91 after a non-joining one.
	 */
	private static char 
	arabicEncode(char ch[], int i, int form)
	{
        boolean fSamePrevious = true;
		char encoded = 0;
		switch(ch[i])
		{
			case 0x0622: encoded = 0xFE81; break;	//ALEF MADDA  
			case 0x0623: encoded = 0xFE83; break;	//ALEF HAMZA ABOVE
			case 0x0624: encoded = 0xFE85; break;	//WAW HAMZA ABOVE
			case 0x0625: encoded = 0xFE87; break;	//ALEF HAMZA BELOW
			case 0x0626: encoded = 0xFE89; fSamePrevious  = false; break;	//YEH HAMZA ABOVE 
			case 0x0627: encoded = 0xFE8D; break;	//ALEF
			case 0x0628: encoded = 0xFE8F; fSamePrevious  = false; break;	//BEH 
			case 0x0629: encoded = 0xFE93; break;	//TEH MARBUTA
			case 0x062A: encoded = 0xFE95; fSamePrevious  = false; break;	//TEH 
			case 0x062B: encoded = 0xFE99; fSamePrevious  = false; break;	//THEH
			case 0x062C: encoded = 0xFE9D; fSamePrevious  = false; break;	//JEEM 
			case 0x062D: encoded = 0xFEA1; fSamePrevious  = false; break;	//HAH
			case 0x062E: encoded = 0xFEA5; fSamePrevious  = false; break;	//KHAH
			case 0x062F: encoded = 0xFEA9; break;	//DAL 
			case 0x0630: encoded = 0xFEAB; break;	//THAL
			case 0x0631: encoded = 0xFEAD; break;	//REH 
			case 0x0632: encoded = 0xFEAF; break;	//ZAIN
			case 0x0633: encoded = 0xFEB1; fSamePrevious  = false; break;	//SEEN 
			case 0x0634: encoded = 0xFEB5; fSamePrevious  = false; break;	//SHEEN
			case 0x0635: encoded = 0xFEB9; fSamePrevious  = false; break;	//SAD
			case 0x0636: encoded = 0xFEBD; fSamePrevious  = false; break;	//DAD
			case 0x0637: encoded = 0xFEC1; fSamePrevious  = false; break;	//TAH
			case 0x0638: encoded = 0xFEC5; fSamePrevious  = false; break;	//ZAH
			case 0x0639: encoded = 0xFEC9; fSamePrevious  = false; break;	//AIN
			case 0x063A: encoded = 0xFECD; fSamePrevious  = false; break;	//GHAIN
			case 0x0641: encoded = 0xFED1; fSamePrevious  = false; break;	//FEH
			case 0x0642: encoded = 0xFED5; fSamePrevious  = false; break;	//QAF
			case 0x0643: encoded = 0xFED9; fSamePrevious  = false; break;	//KAF
			case 0x0644: encoded = 0xFEDD; fSamePrevious  = false; break;	//LAM
			case 0x0645: encoded = 0xFEE1; fSamePrevious  = false; break;	//MEEM
			case 0x0646: encoded = 0xFEE5; fSamePrevious  = false; break;	//NOON
		    case 0x0647: encoded = 0xFEE9; fSamePrevious  = false; break;	//HEH
		    case 0x0648: encoded = 0xFEED; break;	//WAW
		    case 0x0649: encoded = 0xFEEF; break;	//ALEF MAKSURA
		    case 0x064A: encoded = 0xFEF1; fSamePrevious  = false; break;	//YEH
            default: fLastNonJoining = true; return ch[i];	// not in the table: left unshaped, joining nothing
		}
		
		// Lam-Alef  
		if ((ch[i] == 0x0644) && (form != ARABIC_SINGLE) && (form!=ARABIC_LAST) )
		{
			// ch[i+1] is in range because FIRST and MIDDLE are only requested for letters before a
			// run's last. A Lam before any other letter leaves the flag false and falls through to
			// the form switch.
			switch(ch[i+1])
			{
				case 0x0627: encoded	= 0xFEFB;	fLamCombination = true;	break;	//Lam-ALEF
				case 0x0623: encoded	= 0xFEF7;	fLamCombination = true;	break;	//Lam-ALEF HAMZA ABOVE
				case 0x0625: encoded	= 0xFEF9;	fLamCombination = true;	break;	//Lam-ALEF HAMZA BELOW
				case 0x0622: encoded	= 0xFEF5;	fLamCombination = true;	break;	//Lam-ALEF MADDA
			}
			if (fLamCombination)
			{
				// Adding 1 selects the ligature's final form, joined to the letter before it; at a
				// word's start nothing precedes it, so it stays isolated.
				if (form==ARABIC_MIDDLE && fLastNonJoining==false) {
					encoded += 0x01;
				}
				// Stores Lam's value (false); arabicAutomata passes FIRST or SINGLE for the next
				// letter, and neither reads this flag.
				fLastNonJoining = fSamePrevious;
				return encoded;
			}
		}
		
		// Right-joining letters fall back to the base code or the final glyph (+1); dual-joining
		// ones take +2 initial or +3 medial. ARABIC_SINGLE has no case and keeps the isolated
		// glyph.
		switch (form)
		{
			case ARABIC_FIRST: { 
				// Returns the base code rather than the isolated glyph; convertUnicode2ArabicPFB
				// maps both to the same byte.
				if (fSamePrevious)  { encoded = ch[i];} else { encoded += 2;}
				break; }
			case ARABIC_LAST: {
				// Both branches choose alike: the final glyph only when the letter before joins
				// this one.
				if(fSamePrevious){
					if(fLastNonJoining) {
						encoded = ch[i];
					} else {
						encoded++;
					}
			    } else {
				    if(fLastNonJoining) encoded = ch[i];
				    else encoded++;
				}
				break; }
			case ARABIC_MIDDLE: {
				if(fSamePrevious){
					if(fLastNonJoining) {
						encoded = ch[i];
					} else {
						encoded++;
					}
				} else {
					if(fLastNonJoining==false) {
						encoded += 3;
					} else {
						encoded += 2;
					}
				}
				break; }
		}
		fLastNonJoining = fSamePrevious;
		return encoded;
	}
	
	/**
	 * Packs each char into one byte at the same index: glyphs 0xFE80-0xFEFC keep their low byte
	 * (0xFE92 gives 0x92), ASCII stays, base letters take their isolated glyph's low byte, Arabic
	 * comma, semicolon and question mark become ASCII, anything else becomes '?'.
	 */
	private static byte[]
	 convertUnicode2ArabicPFB(char ch[])
    {
        int i;
        byte buffer[];
        
        buffer = new byte[ch.length];
        
     	for (i=0; i < ch.length ; i++) {
     		if (ch[i] < 0x60C || ch[i] > 0x064a) {
     			if (ch[i] >= 0xFE80 && ch[i] <= 0xFEFC) {
     				buffer[i] = (byte) (ch[i]& 0x00FF);
     			} else if (ch[i] < 0x80) {
    				buffer[i] = (byte) (ch[i]& 0x00FF);
    			} else {
	     			buffer[i] = '?';
    			}
     		} else {
     			switch (ch[i]) {
     				case 0x060C: buffer[i] = ','; break;
     				case 0x061b: buffer[i] = ';'; break;
     				case 0x061f: buffer[i] = '?'; break;
     				// Hamza is not in arabicEncode's table, so it always arrives here as its base
     				// code.
     				case 0x0621: buffer[i] = (byte)0x80; break;  // hamza
     				case 0x0622: buffer[i] = (byte)0x81; break;  // alef madda above
     				case 0x0623: buffer[i] = (byte)0x83; break;  // alef hamza above
     				case 0x0624: buffer[i] = (byte)0x85; break;  // waw hamza above
     				case 0x0625: buffer[i] = (byte)0x87; break;  // alef hamza below
     				case 0x0626: buffer[i] = (byte)0x89; break;  // yeh hamza above
     				case 0x0627: buffer[i] = (byte)0x8d; break;  // alef
     				case 0x0628: buffer[i] = (byte)0x8f; break;  // beh	 	
     				case 0x0629: buffer[i] = (byte)0x93; break;  // Teh Marbuta
     				case 0x062a: buffer[i] = (byte)0x95; break;  // teh		
     				case 0x062b: buffer[i] = (byte)0x99; break;  // theh	 	
     				case 0x062c: buffer[i] = (byte)0x9d; break;  // jeem 	
     				case 0x062d: buffer[i] = (byte)0xa1; break;  // hah 	
     				case 0x062e: buffer[i] = (byte)0xa5; break;  // khah
     				case 0x062f: buffer[i] = (byte)0xa9; break;  // dal
     				case 0x0630: buffer[i] = (byte)0xab; break;  // thal
     				case 0x0631: buffer[i] = (byte)0xad; break;  // reh
     				case 0x0632: buffer[i] = (byte)0xaf; break;  // zain 
     				case 0x0633: buffer[i] = (byte)0xb1; break;  // seen	 	
     				case 0x0634: buffer[i] = (byte)0xb5; break;  // sheen	 	
     				case 0x0635: buffer[i] = (byte)0xb9; break;  // sad
     				case 0x0636: buffer[i] = (byte)0xbd; break;  // dad
     				case 0x0637: buffer[i] = (byte)0xc1; break;  // tah
     				case 0x0638: buffer[i] = (byte)0xc5; break;  // zah
     				case 0x0639: buffer[i] = (byte)0xc9; break;  // ain
     				case 0x063a: buffer[i] = (byte)0xcd; break;  // ghain	     		 	
     				case 0x0641: buffer[i] = (byte)0xd1; break;  // feh
     				case 0x0642: buffer[i] = (byte)0xd5; break;  // qaf	 	
     				case 0x0643: buffer[i] = (byte)0xd9; break;  // kaf		
     				case 0x0644: buffer[i] = (byte)0xdd; break;  // lam	 	
     				case 0x0645: buffer[i] = (byte)0xe1; break;  // meem	 	
     				case 0x0646: buffer[i] = (byte)0xe5; break;  // noon
     				case 0x0647: buffer[i] = (byte)0xe9; break;  // heh
     				case 0x0648: buffer[i] = (byte)0xed; break;  // waw
     				case 0x0649: buffer[i] = (byte)0xef; break;  // alef maksura
     				case 0x064A: buffer[i] = (byte)0xf1; break;  // yeh
     				default:     buffer[i] = '?'; break;
     			}
     		}
     	}
     	
     	return buffer;
    }

	/****************************************************************************
	*
	* This function converts UNICODE Arabic string to PFB Arabic string.
	*	Parameters:
	*
	*	IN		U_TEXT	- unicode arabic string to be converted
	*
	*	OUT		arabicPfbString - arabic pfb string
	*
	****************************************************************************/
	public static byte[]
	encodePFB(String U_TEXT)
	{
		char arabicUnicodePresentationFormB[];
		byte arabicPfbString[];
		
		// Shaping comes first because the byte map only knows glyphs, base letters and ASCII.
		arabicUnicodePresentationFormB = arabicAutomata(U_TEXT);
		arabicPfbString = convertUnicode2ArabicPFB(arabicUnicodePresentationFormB);
		
		return arabicPfbString;
		
	}
	
	/**
	 * Shapes like encodePFB, then writes each char as two bytes, high byte first (UTF-16
	 * big-endian, no byte order mark); 0xFE91 becomes 0xFE, 0x91.
	 */
	public static byte[]
	encodeTTF(String U_TEXT)
	{
		char	arabicUnicodePresentationFormB[];
		byte	arabicUnicodePresentationFormB2[];
		
		arabicUnicodePresentationFormB = arabicAutomata(U_TEXT);
		
		arabicUnicodePresentationFormB2 = new byte[arabicUnicodePresentationFormB.length*2];
		for(int i=0, j=0; i<arabicUnicodePresentationFormB.length; i++, j+=2) {
			
			arabicUnicodePresentationFormB2[j] = (byte)((arabicUnicodePresentationFormB[i]&0xFF00)>>8);
			arabicUnicodePresentationFormB2[j+1] = (byte)(arabicUnicodePresentationFormB[i]&0x00FF);
		}

		return arabicUnicodePresentationFormB2;
	}
}
