package fenvivio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs a display (under CI, Xvfb). */
public class EditorLogFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Map<String, String[]> claims = new HashMap<>();
    private File pilotsFolder;
    private EditorLogFrame frame;
    private JTable table;

    @Before
    public void openMainWindow() throws Exception {
        // Three records of 21 columns for each pilot. The report texts all differ, so a row read
        // from the wrong pilot or place fails.
        claims.put("1", new String[] {record("1a", "Albatros down Witnessed by: Lt Ball Status : Confirmed"),
            record("1b", "Two-seater forced to land by gunfire Witnessed by: Capt Ross Status : Unconfirmed"),
            record("1c", "Roland shot down Witnessed by: Lt Bishop Status : Confirmed")});
        claims.put("2", new String[] {record("2a", "Fokker in flames Witnessed by: Sgt Nungesser Status : Confirmed"),
            record("2b", "Balloon burned by incendiary rounds Witnessed by: Lt Madon Status : Confirmed"),
            record("2c", "Pfalz spun down Witnessed by: Lt Fonck Status : Unconfirmed")});
        // FenviVio.pilots is static and outlives a test. It is cleared so Decrypt does not add to
        // an earlier test's pilots.
        FenviVio.pilots.clear();
        pilotsFolder = GameFiles.pilotsFolder(tmp.getRoot());
        GameFiles.writeDossier(pilotsFolder, "1", GameFiles.dossier("Lt", "Arthur", "Whitten", "12.4.1917", "3.1.1916"));
        GameFiles.writeDossier(pilotsFolder, "2", GameFiles.dossier("Capt", "Jean", "Navarre", "1.10.1918", "25.11.1914"));
        for (Map.Entry<String, String[]> pilot : claims.entrySet()) {
            GameFiles.writeClaims(pilotsFolder, pilot.getKey(), pilot.getValue());
        }
        FenviVio.pilPath = tmp.getRoot().getPath();
        FenviVio.Decrypt();
        // Built on the event thread and waited for, so the frame and table exist before a test
        // starts, with the first pilot already selected.
        EventQueue.invokeAndWait(() -> {
            frame = new EditorLogFrame();
            frame.setVisible(true);
            table = (JTable) find(frame, c -> c instanceof JTable);
        });
    }

    @After
    public void closeWindows() throws Exception {
        // dispose fires no window-closing event, so EXIT_ON_CLOSE does not end the test JVM. This
        // also closes every report window a test opened.
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    public void pickingAPilotListsHisClaims() throws Exception {
        // Index 1, because index 0 is selected on opening; a new index fires the combo's action,
        // which reloads kills.
        EventQueue.invokeAndWait(() -> EditorLogFrame.jPilotsCombo.setSelectedIndex(1));

        // Records are looked up by pNum, so the test does not depend on the order in which Decrypt
        // loads pilots.
        String[] records = claims.get(EditorLogFrame.pilots.get(1).getpNum());
        assertEquals(records.length, EditorLogFrame.kills.length);
        assertEquals(records.length, table.getRowCount());
        for (int row = 0; row < records.length; row++) {
            String[] columns = records[row].split(";");
            assertArrayEquals(columns, EditorLogFrame.kills[row]);
            assertEquals(columns[11], table.getValueAt(row, 11));
        }
    }

    @Test
    public void savingAKillReportRewritesThatRecordOfTheClaimsFile() throws Exception {
        EventQueue.invokeAndWait(() -> EditorLogFrame.jPilotsCombo.setSelectedIndex(1));
        String pNum = EditorLogFrame.pilots.get(1).getpNum();
        String[] records = claims.get(pNum);
        List<Integer> updatedRows = new ArrayList<>();
        // Added after the pilot switch, so that reload is not counted. A whole-table change
        // reports first row 0, so List.of(1) also shows that only row 1 was updated.
        table.getModel().addTableModelListener(e -> updatedRows.add(e.getFirstRow()));

        // the report text of row 1 says "by" before the witness does
        save(openReport(1), "Shot down near Ypres");

        String saved = withReport(records[1], "Shot down near Ypres");
        assertEquals(saved.split(";")[11], EditorLogFrame.kills[1][11]);
        assertEquals(saved.split(";")[11], table.getValueAt(1, 11));
        assertEquals("the table is told to repaint the saved row", List.of(1), updatedRows);
        assertEquals(List.of("3", records[0], saved, records[2]), claimsFile(pNum));
    }

    @Test
    public void eachReportWindowSavesIntoItsOwnPilotsRecord() throws Exception {
        String pNum = EditorLogFrame.pilots.get(0).getpNum();
        String[] records = claims.get(pNum);
        // Opens reports for rows 0 and 2 of the first pilot, then moves the selection to the other
        // pilot before the first report is saved.
        KillsLog first = openReport(0);
        openReport(2);
        EventQueue.invokeAndWait(() -> EditorLogFrame.jPilotsCombo.setSelectedIndex(1));

        save(first, "Shot down near Ypres");

        assertEquals(List.of("3", withReport(records[0], "Shot down near Ypres"), records[1], records[2]), claimsFile(pNum));
        String other = EditorLogFrame.pilots.get(1).getpNum();
        String[] others = claims.get(other);
        assertEquals(List.of("3", others[0], others[1], others[2]), claimsFile(other));
    }

    /** Double-clicks the claim in the given row and returns the kill report window that opens. */
    private KillsLog openReport(int row) throws Exception {
        // The windows open before the click, so the report found after it is the new one.
        List<Window> open = List.of(Window.getWindows());
        EventQueue.invokeAndWait(() -> {
            Rectangle cell = table.getCellRect(row, 11, true);
            // dispatchEvent runs the listener at once on this thread, so the report exists when
            // invokeAndWait returns. A click count of 2 inside column 11 of the row makes it a
            // double-click.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false));
        });
        for (Window window : Window.getWindows()) {
            if (window instanceof KillsLog && !open.contains(window)) {
                return (KillsLog) window;
            }
        }
        throw new AssertionError("no kill report opened");
    }

    private static void save(KillsLog report, String text) throws Exception {
        EventQueue.invokeAndWait(() -> {
            ((JTextArea) find(report, c -> c instanceof JTextArea)).setText(text);
            ((JButton) find(report, c -> c instanceof JButton && "Save".equals(((JButton) c).getText()))).doClick();
        });
    }

    private List<String> claimsFile(String pNum) throws Exception {
        return Files.readAllLines(new File(pilotsFolder, "Pilot" + pNum + "Claims.txt").toPath(), Charset.forName("Windows-1252"));
    }

    /** The record as Save writes it after its report text was replaced by the given text. */
    private static String withReport(String record, String text) {
        String[] columns = record.split(";");
        // The greedy .* reaches the last " Witnessed by: " and replaces all text before the
        // witness. The text must hold no '$' or '\', which replaceFirst reads as group references
        // and escapes.
        columns[11] = columns[11].replaceFirst(".* Witnessed by: ", text + " Witnessed by: ");
        return String.join(";", columns) + ";";
    }

    /** A claims record of 21 columns, column 11 the kill report, ending in ';' as the program writes it. */
    private static String record(String id, String report) {
        String[] columns = new String[21];
        for (int i = 0; i < columns.length; i++) {
            // Fillers such as "1a.0" are unique per record and column, so a shifted column fails.
            columns[i] = id + "." + i;
        }
        columns[11] = report;
        return String.join(";", columns) + ";";
    }

    private static Component find(Container container, Predicate<Component> wanted) {
        for (Component component : container.getComponents()) {
            if (wanted.test(component)) {
                return component;
            }
            if (component instanceof Container) {
                Component inner = find((Container) component, wanted);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
