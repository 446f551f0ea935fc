package fenvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FenviVioTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearPilots() {
        // FenviVio.pilots is static; without this, a test would also see the pilots of earlier
        // tests.
        FenviVio.pilots.clear();
    }

    @Test
    public void decryptLoadsEveryDossierOfThePilotsFolder() throws IOException {
        File pilots = GameFiles.pilotsFolder(tmp.getRoot());
        String[] first = GameFiles.dossier("Lt", "Arthur", "Whitten", "12.4.1917", "3.1.1916");
        first[35] = "A description longer than the longest key of the format, so that the key wraps.";
        GameFiles.writeDossier(pilots, "1", first);
        // A two-digit pNum gives a different file name than pilot 1, and so a different sum and
        // key.
        GameFiles.writeDossier(pilots, "12", GameFiles.dossier("Capt", "Jean", "Navarre", "1.10.1918", "25.11.1914"));
        // Only pilot 1 has a claims file, yet both pilots must load, so Decrypt needs no claims
        // file.
        GameFiles.writeClaims(pilots, "1");
        FenviVio.pilPath = tmp.getRoot().getPath();

        FenviVio.Decrypt();

        assertEquals(2, FenviVio.pilots.size());
        Pilot arthur = pilot("1");
        assertEquals("Lt Arthur Whitten", arthur.fullName());
        assertEquals("12.4.1917", arthur.getDate());
        assertEquals("3.1.1916", arthur.getEnlisted());
        assertEquals(first[35], arthur.getDescr());
        Pilot jean = pilot("12");
        assertEquals("Capt Jean Navarre", jean.fullName());
        assertEquals("1.10.1918", jean.getDate());
        assertEquals("25.11.1914", jean.getEnlisted());
    }

    @Test
    public void decryptWithoutPilotsFolderLoadsNoPilot() {
        // The folder does not exist: Decrypt must neither throw nor add pilots.
        FenviVio.pilPath = new File(tmp.getRoot(), "no game here").getPath();

        FenviVio.Decrypt();

        assertTrue(FenviVio.pilots.isEmpty());
    }

    @Test
    public void createkeyTakesTheSlicesAroundTheSumCharacter() {
        // position 3 and len 5: indexes 2 to 6, the sum character, the base key, then indexes 4 to 6
        assertEquals("CrztP" + "A" + "78CrztPRVzYQpYu90MnyW" + "ztP", FenviVio.createkey(3, 5, 'A'));
    }

    private static Pilot pilot(String pNum) {
        for (Pilot pilot : FenviVio.pilots) {
            if (pilot.getpNum().equals(pNum)) {
                return pilot;
            }
        }
        throw new AssertionError("no pilot " + pNum);
    }
}
