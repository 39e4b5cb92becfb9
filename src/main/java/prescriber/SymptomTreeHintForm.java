/*
 * Creates an always-on-top hint frame for a PrescriptionPanel and starts its SymptomTreeHintTimer
 * as the last step of construction. resetIdle restarts that timer, touch only stamps the current
 * time into its startTime, and notifyOwner asks the owning panel to clear its popup.
 */
package prescriber;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;

public class SymptomTreeHintForm
        extends javax.swing.JFrame
{

    private SymptomTreeHintTimer idleTimer = new SymptomTreeHintTimer(this);
    PrescriptionPanel hintOwner = null;

    private WindowListener windowListener = new SymptomTreeHintWindowListener(this);


    public final void notifyOwner()
    {
        // A null owner is tolerated and just skips the call.
        if (hintOwner != null)
            hintOwner.clearPopup(false);
    }

    public final void resetIdle()
    {
        idleTimer.restart();
    }


    public final void touch()
    {
        idleTimer.startTime = Calendar.getInstance().getTimeInMillis();
    }

    /** Creates the hint window. */
    public SymptomTreeHintForm(PrescriptionPanel owner, boolean flag) {
        // A true flag gives a decorated window with a pale yellow background; false gives a
        // borderless one with the default background.
        this.setUndecorated(!flag);
        this.setAlwaysOnTop(true);

        this.setName("Form");

        SymptomTreeHintMouseAdapter mouseListener = new SymptomTreeHintMouseAdapter(this);
        SymptomTreeHintMouseMotionListener mmListener = new SymptomTreeHintMouseMotionListener(this);
        this.addMouseListener(mouseListener);
        this.addMouseMotionListener(mmListener);
        
        this.getContentPane().setLayout(new java.awt.FlowLayout());
        
        this.pack();

        addWindowListener(this.windowListener);
        this.hintOwner = owner;
        
        
        if (flag)
            setBackground(new Color(255, 255, 225));

        // Started only after the owner and listeners are in place.
        idleTimer.start();
    }

    static boolean checkFlag(SymptomTreeHintForm form, boolean flag) {
        return false;
    }

    static void handleFirstMouseEvent(SymptomTreeHintForm form, MouseEvent event) {}

    static void handleSecondMouseEvent(SymptomTreeHintForm form, MouseEvent event) {}

    static void handleThirdMouseEvent(SymptomTreeHintForm form, MouseEvent event) {}

}
