/*
 * Reads the simulator's campaign folder from the Windows registry, then decrypts every pilot
 * dossier file in its Pilots folder and turns each one into a Pilot appended to a shared static
 * list, before opening the editor window. Decrypt derives a key for each file from the character
 * sum of the file name via createkey, XOR-decodes each line of hex values with it, and flips the
 * key with reverse after every line. Decrypt also stores the Pilots folder path in cesta, which
 * KillsLog reads when it rewrites a claims file, so Decrypt must run first.
 */
package fenvivio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FenviVio {

    static String pilPath; //cesta ke kampaním
    /**
     * Filled by Decrypt with one Pilot per dossier, in the order dir.list returns the files;
     * entries are only appended, so a second Decrypt call would add every pilot again.
     */
    static ArrayList<Pilot> pilots = new ArrayList<>();
    static EditorLogFrame log;
    /**
     * Pilots folder path ending in a separator, set by Decrypt; KillsLog.saveKillReport appends a
     * claims file name to it, so it is empty until Decrypt has run.
     */
    static String cesta = "";

    public static void main(String args[]) {
        
        // If the registry read throws, the error is only logged, pilPath keeps its default null
        // and Decrypt still runs.
        try {
            // -2147483647 is HKEY_CURRENT_USER (0x80000001)
            pilPath = WinRegistry.readString(-2147483647,"Software\\VB and VBA Program Settings\\OFFManager4\\Settings","CFS3Path");
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(FenviVio.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Decrypt runs before the window is created, so pilots and cesta are already set by then.
        Decrypt();
        log = new EditorLogFrame();
        log.setVisible(true);
      
    }

    public static void Decrypt() {

        System.out.println("*************Dossier start*************");
        String[] playerData = new String[151];
        BufferedReader br = null;
        String hexValue = "";
        String decodedLine = "";
        String hexDigits = "";
        int keyindex = 0;
        cesta = pilPath + File.separator + "campaigns" + File.separator + "CampaignData" + File.separator + "Pilots" + File.separator;
        //Nastavím filtr, aby bylo v adresáři filtrováno a získány jen soubory končící Dossier.txt
        File dir = new File(cesta);
        FilenameFilter filter = new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("Dossier.txt");
            }
        };

        // dir.list gives null when the path is not a readable directory, and an empty array when
        // no name ends in Dossier.txt, in which case no pilot is added.
        String[] pDossiers = dir.list(filter); //takto dostanu pole se soubory končící nastaveným filtrem

        if (pDossiers == null) {
            System.out.println("Either dir does not exist or is not a directory");
        } else {
            for (int i = 0; i < pDossiers.length; i++) {
                String fname = pilPath + File.separator + "campaigns" + File.separator + "CampaignData" + File.separator + "Pilots" + File.separator + pDossiers[i];
                int k = 0;
                try {
                    br = new BufferedReader(new FileReader(fname));
                } catch (FileNotFoundException ex) {
                    System.out.println("file not found");
                }

                // A fresh 151-slot array for each file; line k of the file lands in slot k, and
                // slots past the last line stay null.
                playerData = new String[151];
                String pName = pDossiers[i].replace(".txt", "");
                System.out.println(pName);
                int length = pName.length();
                int soucet = 0;
                for (int charIndex = 0; charIndex < length; charIndex++) {
                    char chr = pName.charAt(charIndex);
                    soucet = soucet + chr;
                }

                // the key depends on the character sum of the file name
                int sum = soucet % 128;
                // Example: a character sum of 1000 gives sum = 1000 % 128 = 104, pos = 104 % 10 =
                // 4 and len = 104 % 12 = 8; zero remainders are replaced (pos 9, len 4), so sum is
                // 0 to 127, pos 1 to 9 and len 1 to 11.
                int pos = sum % 10;
                if (pos == 0) {
                    pos = 9;
                }
                int len = sum % 12;
                if (len == 0) {
                    len = 4;
                }

                String lkey = createkey(pos, len, sum);

                String radek = "";
                try {
                    // each line holds hex values separated by letters above 'G'; every value is XOR-ed with the key
                    while ((radek = br.readLine()) != null) {
                        // Each line starts decoding at the first key character; no key position
                        // carries over from the previous line.
                        keyindex = 0;
                        int delka = radek.length();
                        for (int o = 0; o < delka; o++) {

                            int code = radek.codePointAt(o);
                            // A code above 71 ends one hex value: the gathered digits are parsed,
                            // XOR-ed with the current key character and appended, e.g. digits "4A"
                            // give 74 and a lone "A" is padded to "0A" = 10; setting code to 32
                            // keeps the separator letter out of the next value.
                            if (code > 71) {
                                hexValue = hexValue.concat(hexDigits);
                                int ln = hexValue.length();
                                if (ln < 2) {
                                    hexValue = "0" + hexValue;
                                }

                                int val = Integer.parseInt(hexValue, 16);

                                int keychar = lkey.codePointAt(keyindex);

                                decodedLine = decodedLine + (char) (val ^ keychar);
                                hexValue = "";
                                keyindex = keyindex + 1;
                                // keyindex wraps to 0 after the last key character, so a line
                                // longer than the key reuses it cyclically.
                                if (keyindex == lkey.length()) {
                                    keyindex = 0;
                                }
                                hexDigits = "";
                                code = 32;

                            }

                            // Spaces are dropped; every other character of code 71 or below is
                            // collected as a hex digit.
                            if (code != 32) {
                                char hex = (char) code;
                                hexDigits = hexDigits + hex;
                            }
                        }
                        lkey = reverse(lkey);
                        decodedLine = decodedLine.trim();
                        playerData[k] = decodedLine;
                        decodedLine = "";
                        k++;
                    }
                    br.close();
                    
                } catch (IOException ex) {
                    Logger.getLogger(FenviVio.class.getName()).log(Level.SEVERE, null, ex);
                }

                System.out.println(playerData[3] + " " + playerData[4] + " " + playerData[5]);
                // Fixed dossier slots map to Pilot fields in constructor order; wounded, onleave,
                // bMonth and bYear get empty strings, morale is always "10", enlisted and date
                // join three slots with dots (12.13.14 and 6.7.8), and pNum is the name without
                // Pilot and Dossier, e.g. Pilot3Dossier gives "3".
                pilots.add(new Pilot(playerData[3], playerData[4], playerData[5], playerData[16], playerData[17], playerData[34], "", "", playerData[52], playerData[41], "10", playerData[91], "", "", playerData[35], playerData[100], playerData[46], playerData[12].concat("." + playerData[13] + "." + playerData[14]), playerData[92], playerData[19], playerData[20], playerData[21], playerData[22], playerData[23], playerData[24], playerData[11], true, false, pName.replace("Pilot", "").replace("Dossier", ""), playerData[88], playerData[89], playerData[83], playerData[84],playerData[6].concat(".").concat(playerData[7]).concat(".").concat(playerData[8]), playerData[1]
                        ,playerData[30],playerData[54], playerData[55],playerData[56],playerData[57],playerData[58],playerData[59]));                
            }
            System.out.println("*************Dossier end*************");
        }
    }

    /**
     * Builds len characters of the base string from 1-based position, then the character whose
     * code is sum, then the whole 21-character base, then position characters from 1-based len;
     * with position 4 and len 8 that is base characters 4 to 11, character 104, the base, and base
     * characters 8 to 11, 34 in all, and Decrypt's ranges keep both slices inside the base.
     */
    public static String createkey(int position, int len, int sum) {
        String plainkey = "78CrztPRVzYQpYu90MnyW";
        int ind = position;
        String postkey = "";
        String prekey = "";

        for (int i = 0; i < len; i++) {
            char c = plainkey.charAt(ind - 1);
            prekey = prekey + c;
            ind = ind + 1;
        }
        int postInd = len;
        for (int k = 0; k < position; k++) {
            char ch = plainkey.charAt(postInd - 1);
            postkey = postkey + ch;
            postInd = postInd + 1;
        }
        char sp = (char) sum;
        return prekey + sp + plainkey + postkey;
    }

    /**
     * Returns str with its characters in reverse order, e.g. "abc" becomes "cba"; applying it
     * twice restores the key.
     */
    public static String reverse(String str) {
        StringBuilder strBuilder = new StringBuilder();
        char[] strChars = str.toCharArray();
        for (int i = strChars.length - 1; i >= 0; i--) {
            strBuilder.append(strChars[i]);
        }
        return strBuilder.toString();
    }
}
