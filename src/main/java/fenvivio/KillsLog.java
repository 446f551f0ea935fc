/*
 * Shows one kill claim in a small Swing window, splitting the report text into the account, the
 * witness and the status, and lets the user edit the first two. Save rebuilds the text in the same
 * format the constructor parses, stores it in column 11 of the shared kills table, refreshes that
 * table row and then rewrites the pilot's claims file under the Pilots folder that
 * FenviVio.Decrypt set. The row index given to the constructor serves both as the kills row and,
 * plus one, as the line of that file.
 */
package fenvivio;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Editor window for one kill report; the row index selects the entry in the pilot's kills that
 * Save writes back to, both in memory and in the claims file.
 */
public class KillsLog extends JFrame {

    /**
     * Row of kills this window edits, passed unchanged to saveKillReport as its line argument.
     */
    int radek;
    /**
     * The claims and the number of the pilot picked when the window opened; Save writes into
     * these even when another pilot has been picked since.
     */
    String[][] kills = EditorLogFrame.kills;
    /**
     * Evaluated during construction before the constructor body, so a pilot must be selected:
     * getSelectedIndex returns -1 when nothing is, and get(-1) throws.
     */
    String pNum = EditorLogFrame.pilots.get(EditorLogFrame.jPilotsCombo.getSelectedIndex()).getpNum();
    
    public KillsLog(String report, int radek) {
        this.radek = radek;
        System.out.println("str = " + report);
        
        // initComponents must come first, since the text fields are created there and are null
        // before it.
        initComponents();
        
        // The witness starts 4 characters after the "by" of "Witnessed by: ", which skips "by: ";
        // it ends just before "Status".
        txtWitness.setText(report.substring(report.indexOf("by", report.indexOf("Witnessed")) + 4, report.indexOf("Status")));
        
        // The account keeps the space before Witnessed; Save trims it again.
        txtReport.setText(report.substring(0, report.indexOf("Witnessed")));
        
        // Skipping 9 characters after Status passes over "Status : " as Save writes it, e.g. "...
        // Status : S" yields "S"; the report must contain Witnessed, by and Status, otherwise
        // indexOf returns -1 and substring throws.
        txtStatus.setText(report.substring(report.indexOf("Status") + 9 ));
        
    }

    /**
     * Creates the widgets, the font binding and the group layout, and wires Save and Close.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtWitness = new JTextField();
        jScrollPane1 = new JScrollPane();
        txtReport = new JTextArea();
        jLabel3 = new JLabel();
        txtStatus = new JTextField();
        bSave = new JButton();
        bClose = new JButton();

        // DISPOSE_ON_CLOSE disposes only this frame instead of exiting the application.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kill report");

        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel1.setText("Witnessed by:");

        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel2.setText("Report:");

        txtWitness.setFont(new Font("Century", Font.ITALIC, 12)); // NOI18N

        txtReport.setColumns(20);
        txtReport.setFont(new Font("Century", Font.ITALIC, 12)); // NOI18N
        txtReport.setLineWrap(true);
        txtReport.setRows(5);
        txtReport.setWrapStyleWord(true);
        txtReport.setMargin(new Insets(5, 5, 5, 5));
        jScrollPane1.setViewportView(txtReport);

        jLabel3.setText("Status:");

        // Binds the Status label's font to the first label's font, so jLabel3 shows the same
        // Dialog 12 point font without setting it directly; the binding takes effect at
        // bindingGroup.bind().
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jLabel1, ELProperty.create("${font}"), jLabel3, BeanProperty.create("font"));
        bindingGroup.addBinding(binding);

        // The status field is read-only, borderless, unfocusable and transparent so it reads like
        // a label; its text still goes back unchanged into the saved report.
        txtStatus.setEditable(false);
        txtStatus.setFont(new Font("Century", Font.ITALIC, 12)); // NOI18N
        txtStatus.setBorder(null);
        txtStatus.setFocusable(false);
        txtStatus.setOpaque(false);

        bSave.setFont(new Font("Dialog", Font.BOLD, 12)); // NOI18N
        bSave.setText("Save");
        bSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSaveActionPerformed(evt);
            }
        });

        bClose.setFont(new Font("Dialog", Font.BOLD, 12)); // NOI18N
        bClose.setText("Close");
        // Close listens for mouse clicks rather than actions, so keyboard activation of the button
        // does not trigger it.
        bClose.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                bCloseMouseClicked(evt);
            }
        });

        // The status field has a fixed width of 156 with a stretchable gap after it, the report
        // pane and witness field take the remaining width, and the buttons sit bottom-right with
        // Save last.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 769, Short.MAX_VALUE))
                            .addComponent(txtWitness)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(bClose)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bSave)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtWitness, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtStatus, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bSave)
                    .addComponent(bClose))
                .addContainerGap())
        );

        // bind() applies the font binding once both labels are configured; pack() then sizes the
        // frame from the preferred sizes in the layout.
        bindingGroup.bind();

        pack();
    } 

    private void bSaveActionPerformed(ActionEvent evt) {
        // Rebuilds the text in the format the constructor parses, e.g. report "Text", witness "W"
        // and status "S" give "Text Witnessed by: W Status : S"; newlines are removed because the
        // record is written as one line of the claims file.
        String out = txtReport.getText().trim() + " Witnessed by: " + txtWitness.getText().trim() + " Status : " + txtStatus.getText();
        out = out.replace("\n", "").replace("\r", "");
        out = out.trim();
        // Column 11 holds the report text; the table row is refreshed before the file is
        // rewritten, so the display updates even if writing fails.
        kills[radek][11] = out;
        EditorLogFrame.killsModel.fireTableRowsUpdated(radek, radek);
        saveKillReport(radek);
    }

    private void bCloseMouseClicked(MouseEvent evt) {
        dispose();
    }
   
    public static void main(String args[]) {
        
        // Switches to the Nimbus look and feel when it is installed; otherwise the default stays,
        // and any failure is only logged.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(KillsLog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(KillsLog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(KillsLog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(KillsLog.class.getName()).log(Level.SEVERE, null, ex);
        }
        EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }
    
    
    /**
     * Rewrites the claims file of this window's pilot, replacing the record at the given row with that
     * row of kills and copying every other line unchanged.
     */
    void saveKillReport(int line){
    // The claims file is named after the pilot number inside the Pilots folder, e.g. pNum 3 gives
    // Pilot3Claims.txt under FenviVio.cesta.
    String pth = FenviVio.cesta + "Pilot" + pNum + "Claims" + ".txt";
        // The new first line is the number of rows in the in-memory kills table, not the count
        // read from the file.
        String numRecs = String.valueOf(kills.length);
        System.out.println("numKillLines =" + numRecs);
        String radek = "";
        String[] lne = new String[21];
        
        BufferedReader br = null;
        
        // The whole file is buffered, up to 1000 lines, because opening the FileOutputStream below
        // truncates the file, so all reading must finish first; unused slots stay null and are
        // skipped on write.
        String[] soubor = new String[1000];
        int k = 0;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(pth), Charset.forName("Windows-1252")));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // the first line holds the record count and is replaced
            radek = br.readLine();
            radek = numRecs;
            soubor[k] = radek;
            k++;
            while ((radek = br.readLine()) != null) {
                if (k == line + 1) {
                    System.out.println("k == line = " + line);
                    lne = radek.split(";");
                    lne[11] = kills[line][11];
                    radek = "";
                    // The record is rebuilt from all 21 columns of the in-memory row, each
                    // followed by a semicolon, not from the split file fields, so any other
                    // in-memory change to that row is written too.
                    for (int u = 0; u < 21; u++) {

                        radek = radek + kills[line][u] + ";";
                    }
                }
                soubor[k] = radek;
                System.out.println("soubor[k] " + soubor[k]);
                k++;
            }

            br.close();
        } catch (IOException ex) {
            Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        BufferedWriter bw = null;
        try {
            try {
                // Written as Windows-1252, the charset the claims files are read with.
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pth), "Windows-1252"));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Buffered lines are written in order, each followed by the platform line separator
            // from newLine.
            for (int x = 0; x < soubor.length; x++) {
                if (soubor[x] != null) {
                    try {
                        bw.append(soubor[x]);
                    } catch (IOException ex) {
                        Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    try {
                        bw.newLine();
                    } catch (IOException ex) {
                        Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            try {
                bw.close();
            } catch (IOException ex) {
                Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(EditorLogFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private JButton bClose;
    private JButton bSave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextArea txtReport;
    private JTextField txtStatus;
    private JTextField txtWitness;
    private BindingGroup bindingGroup;
    
}
