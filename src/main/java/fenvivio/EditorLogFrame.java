package fenvivio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Main window: picks a pilot and lists his claims; a double-clicked claim opens its kill report in
 * KillsLog, which saves into kills and the pilot's claims file.
 */
public class EditorLogFrame extends JFrame {

    /**
     * The same list object as FenviVio.pilots, taken at class load. Pilots added to that list
     * later show here; a list assigned to FenviVio.pilots later would not.
     */
    static ArrayList<Pilot> pilots = FenviVio.pilots;
    /**
     * The selected pilot's claims: one row of 21 columns a record, column 11 the kill report.
     */
    static String[][] kills = new String[0][21];

    public EditorLogFrame() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jPilotsCombo = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        jKillsTable = new JTable();

        // Closing this window ends the program, and any open report windows with it.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Pilots' log");

        jLabel1.setText("Pilot:");

        jPilotsCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jPilotsComboActionPerformed(evt);
            }
        });

        // Must exist before the combo gets its items, because selecting the first pilot already
        // calls fireTableDataChanged on it.
        killsModel = new AbstractTableModel() {
            public int getRowCount() {
                return kills.length;
            }

            public int getColumnCount() {
                return 21;
            }

            public Object getValueAt(int row, int column) {
                return kills[row][column];
            }
        };
        jKillsTable.setModel(killsModel);
        // Columns keep their widths and scroll sideways, so the wide report column does not
        // squeeze the other 20.
        jKillsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jKillsTable.getColumnModel().getColumn(11).setPreferredWidth(400);
        jKillsTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jKillsTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jKillsTable);

        // Adding the first pilot selects him, and the combo's action then loads his claims before
        // the window is packed.
        for (Pilot pilot : pilots) {
            jPilotsCombo.addItem(pilot.fullName());
        }

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPilotsCombo, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jPilotsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reads the selected pilot's claims file into kills: the first line is the record count and is
     * skipped, every next line is one record of columns separated by ';'.
     */
    private void jPilotsComboActionPerformed(ActionEvent evt) {
        // Combo items were added in pilots order, so the combo index is the pilots index. For
        // example, a pNum of 12 reads FenviVio.cesta + "Pilot12Claims.txt".
        String pth = FenviVio.cesta + "Pilot" + pilots.get(jPilotsCombo.getSelectedIndex()).getpNum() + "Claims" + ".txt";
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new FileReader(pth, Charset.forName("Windows-1252")))) {
            br.readLine(); // the record count
            String radek;
            while ((radek = br.readLine()) != null) {
                // Always 21 slots, because KillsLog.saveKillReport writes all 21 back.
                String[] row = new String[21];
                Arrays.fill(row, "");
                // split drops trailing empty strings, so the ';' that ends each record adds no
                // 22nd column. Missing columns stay "", and any column past 21 is dropped.
                String[] cols = radek.split(";");
                System.arraycopy(cols, 0, row, 0, Math.min(cols.length, 21));
                rows.add(row);
            }
        } catch (IOException ex) {
            // A missing or unreadable file is only logged. The rows read so far (none, if the file
            // never opened) still replace kills.
            Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        kills = rows.toArray(new String[0][]);
        killsModel.fireTableDataChanged();
    }

    private void jKillsTableMouseClicked(MouseEvent evt) {
        int row = jKillsTable.rowAtPoint(evt.getPoint());
        // rowAtPoint gives -1 below the last row. A double-click first delivers a click count of
        // 1, so only the second click opens a report.
        if (evt.getClickCount() == 2 && row >= 0) {
            new KillsLog(kills[row][11], row).setVisible(true);
        }
    }

    private JLabel jLabel1;
    private JTable jKillsTable;
    /**
     * Static, so each new frame replaces it; it holds the combo of the last frame built.
     */
    static JComboBox<String> jPilotsCombo;
    private JScrollPane jScrollPane1;
    /**
     * Reads kills; KillsLog's Save tells it of the row it changed.
     */
    static AbstractTableModel killsModel;

}
