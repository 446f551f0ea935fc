package fenvivio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a game folder's pilot files for the tests: dossiers in the game's encoded format, and
 * claims files.
 */
final class GameFiles {

    static File pilotsFolder(File game) {
        File dir = new File(game, "campaigns/CampaignData/Pilots");
        dir.mkdirs();
        return dir;
    }

    /** Dossier lines with the rank and names (lines 3 to 5) and the dotted dates at 6-8 and 12-14. */
    static String[] dossier(String rank, String firstName, String surname, String date, String enlisted) {
        String[] lines = new String[101];
        lines[1] = "GB";
        lines[3] = rank;
        lines[4] = firstName;
        lines[5] = surname;
        // "12.4.1917" puts 12, 4 and 1917 at 6, 7 and 8. A date of fewer than three parts makes
        // arraycopy throw.
        System.arraycopy(date.split("\\."), 0, lines, 6, 3);
        System.arraycopy(enlisted.split("\\."), 0, lines, 12, 3);
        return lines;
    }

    /**
     * Writes Pilot{pNum}Dossier.txt, lines[i] as its line i; lines that are null or missing, up to
     * the 101 the loader reads, are written empty.
     */
    static void writeDossier(File pilots, String pNum, String... lines) throws IOException {
        String pName = "Pilot" + pNum + "Dossier";
        // "Pilot1Dossier" sums to 1298, and 1298 % 128 = 18, giving pos 8 and len 6.
        int sum = pName.chars().sum() % 128;
        // A remainder of 0 becomes 9 or 4, so pos is 1 to 9 and len 1 to 11, never 0.
        int pos = sum % 10 == 0 ? 9 : sum % 10;
        int len = sum % 12 == 0 ? 4 : sum % 12;
        String key = FenviVio.createkey(pos, len, sum);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.max(lines.length, 101); i++) {
            String line = i < lines.length && lines[i] != null ? lines[i] : "";
            for (int c = 0; c < line.length(); c++) {
                // two uppercase hex digits, then a separator letter above 'G'
                out.append(String.format("%02X", line.charAt(c) ^ key.charAt(c % key.length())));
                // The separator cycles from H to Z, and none of these letters is a hex digit.
                out.append((char) ('H' + c % 19));
            }
            out.append("\r\n");
            key = FenviVio.reverse(key);
        }
        Files.write(new File(pilots, pName + ".txt").toPath(), out.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** Writes Pilot{pNum}Claims.txt: the record count, then one record a line. */
    static void writeClaims(File pilots, String pNum, String... records) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(String.valueOf(records.length));
        lines.addAll(Arrays.asList(records));
        // Written as UTF-8; these ASCII records give the same bytes as the Windows-1252 the frame
        // reads.
        Files.write(new File(pilots, "Pilot" + pNum + "Claims.txt").toPath(), lines);
    }
}
