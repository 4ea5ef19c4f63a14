/*
 * Shows a dialog where the user picks a destination folder and ticks entries read from the session
 * preference "CUS_ExportDataset_Types", then runs an external `java -jar` process and streams its
 * output into a text box. The constructor builds the fixed command-line arguments.
 * createDialogArea builds one checkbox per preference value. widgetSelected fills the folder
 * field. An OK press appends the ticked types and the folder to a copy of the arguments and starts
 * a background thread running LoginbySOA. LoginbySOA reads the child's output line by line and
 * hands each line to the UI thread, which appends it to the text box.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewOrigNotifyDialog  extends TitleAreaDialog implements  SelectionListener{
     private Text text;
    private Composite m_composite;
    private Thread thread;
     private Shell  shell;
     private Button btnNewButton;
     private Text text_2;
     /**
      * Holds the working directory at first, then the resolved jar path that goes into cmd[2].
      */
     String cur_path;
     String [] cmd = {"java","-jar",""};
     /**
      * Fixed arguments shared by every OK press: java, -jar, the jar path, inputUID and the flag
      * as "true" or "false"; buttonPressed copies this list and never changes it.
      */
     ArrayList<String> cmdArr = null;
     private Display display;

     /**
      * Return the display.
      *
      * @return Display
      */
     public Display getDisplay() {
         return display;
     }

     /**
      * stringValues must be filled here, because createDialogArea iterates over it to build the
      * checkboxes.
      */
     public NewOrigNotifyDialog(TCSession session,Shell parentShell,String inputUID,boolean isExportExecl) {
         super(parentShell);
         this.tcSession=session;

         cur_path = System.getProperty("user.dir");
         // Assumes a Windows-style working directory; with no backslash the prefix is empty.
         int lastIndexOf = cur_path.lastIndexOf("\\");
         System.out.println(cur_path);
         // The jar is looked up one level above the working directory, e.g. "C:\\app\\bin" gives
         // "C:\\app\\portal\\plugins\\VelnetecSOA.jar".
         cur_path = cur_path.substring(0, Math.max(lastIndexOf, 0));
         System.out.println("cur_path:"+cur_path+"\\portal\\plugins\\VelnetecSOA.jar");
         // The system property named here, when set, replaces the computed path entirely; the
         // computed path is only the default.
         cur_path=System.getProperty("velnetec.soa.jar", cur_path+"\\portal\\plugins\\VelnetecSOA.jar");
         cmd[2]=cur_path;
         TCPreferenceService preferenceService=session.getPreferenceService();
        stringValues=preferenceService.getStringValues("CUS_ExportDataset_Types");//获取首选项
        checkbtnList=new ArrayList<Button>();

         shell=parentShell;
         display = shell.getDisplay();
         System.out.println(shell.hashCode());
         cmdArr = new ArrayList<String>();
         List<String> asList = Arrays.asList(cmd);
         cmdArr.addAll(asList);

         // The child receives its arguments by position: UID, flag, then the types and folder
         // added by buttonPressed, in that order.
         cmdArr.add(inputUID);
         cmdArr.add(String.valueOf(isExportExecl));
         // The style has to be set before open() creates the shell, which is why it is set in the
         // constructor.
         setShellStyle(SWT.RESIZE | SWT.CLOSE
                 | SWT.TITLE | SWT.MAX
                 | SWT.MIN   );  //使对话框可以最大化 最小化
     }
     private ArrayList<Button>checkbtnList;
     private TCSession tcSession;
     private	String[] stringValues;

     @Override
    protected Control createDialogArea(Composite parent) {
        setMessage("用于批量下载数据集");
        setTitle("批量下载数据集");
        // The dialog area comes back with a GridLayout, so the children below take GridData.
        Composite area = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = (GridLayout) area.getLayout();

        Composite composite = new Composite(area, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        // Two columns put the read-only path field and the folder button on one row.
        composite.setLayout(new GridLayout(2, false));

        // Read-only, so the folder can only be set through the DirectoryDialog in widgetSelected.
        text_2 = new Text(composite, SWT.BORDER|SWT.READ_ONLY);
        GridData gd_text_2=new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        gd_text_2.widthHint = 396;
        text_2.setLayoutData(gd_text_2);

        btnNewButton = new Button(composite, SWT.NONE);
        btnNewButton.setText("选择文件夹");
        btnNewButton.addSelectionListener(this);
        // The sash splits the checkbox list from the output box; setWeights below gives them 1:3
        // of the width.
        SashForm container = new SashForm(area, SWT.NONE);
        container.setLayout(new FillLayout(SWT.HORIZONTAL));
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        Group group = new Group(container, SWT.NONE);
        group.setText("选择配置数据");
        group.setLayout(new FillLayout(SWT.HORIZONTAL));

        ScrolledComposite scrolledComposite = new ScrolledComposite(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        m_composite = new Composite(scrolledComposite, SWT.NONE);//显示内容

        GridLayout gl_composite = new GridLayout(1, false);
        gl_composite.marginTop = 20;
        gl_composite.marginLeft = 20;
        gl_composite.verticalSpacing = 20;
        m_composite.setLayout(gl_composite);
         // Checkbox order follows the preference order, and checkbtnList index i is the checkbox
         // for stringValues[i].
         for(int i=0;i<stringValues.length;i++) {
             checkbtnList.add(AddCheckBox(stringValues[i]));
         }
         scrolledComposite.setContent(m_composite);
         // The minimum size is measured after all checkboxes exist, so scrollbars appear once the
         // list outgrows the group.
         scrolledComposite.setMinSize(m_composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
         //设置显示的组件为m_composite
         text = new Text(container, SWT.BORDER|SWT.WRAP  |SWT.V_SCROLL|SWT.MULTI);
         // LoginbySOA delivers each output line through notifyListeners with a KeyDown event whose
         // text holds the line; this listener turns that into an append.
         text.addListener(SWT.KeyDown, new Listener(){
             @Override
             public void handleEvent(Event event) {
                 if(event.text != null) {
                     text.append(event.text) ;//直接接受输出流输出
                 }
             }
         });

         container.setWeights(new int[] {1, 3});

        return area;
    }

     /**
      * 接受命令行信息并打印到text文本框中。
      * @param cmd
      */
     private void LoginbySOA(String[] cmd) {

         // Runs on the thread started by buttonPressed, so it blocks until the child exits, and it
         // touches the text widget only through display.asyncExec.
         ProcessBuilder pb = new ProcessBuilder();
         pb.command(cmd);
         pb.redirectErrorStream(true);
         try {
             // If the process cannot start (for example `java` is not found), an IOException goes
             // to the catch and is shown in a message box.
             Process start = pb.start();
             final InputStream inputStream = start.getInputStream();
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
             String line = null;
             // Stderr is merged into stdout, so lines arrive in the order written. The loop stops
             // early when the text box is disposed.
             while ((line = br.readLine()) != null
                     && (text == null || !text.isDisposed())) {
                 if(line != null) {
                     line = line + "\n";
                     // each queued update carries its own event so lines are not overwritten
                     final Event lineEvent = new Event();
                     lineEvent.text = line;
                     // asyncExec queues the update and returns at once; queued runnables run in
                     // order on the UI thread, so lines appear in the order they were read.
                     display.asyncExec(new Runnable() {
                         @Override
                         public void run() {
                             // The dialog may be closed between queueing and running, so disposal
                             // is checked again here.
                             if (!text.isDisposed())
                                 text.notifyListeners(SWT.KeyDown, lineEvent);

                         }
                     });
                 }
             }
             // Closing the output first ends a child that is still writing instead of leaving it blocked.
             br.close();
             // The exit code is ignored; this only waits for the child to end.
             start.waitFor();
         } catch (IOException | InterruptedException e) {
             e.printStackTrace();
             MessageBox.post(e.getMessage(), "错误", 2);
         }



     }


     /**
      * 添加选项按钮
      * @param string
      * @return
      */
    public Button  AddCheckBox(String string) {
        // m_composite must already exist, so this only works after createDialogArea has created
        // it.
        Button itemCheckBox = new Button(m_composite, SWT.CHECK);
        itemCheckBox.setText(string);
        return itemCheckBox;
    }

    /**
     * Create contents of the button bar.
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
                true);

        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        return new Point(705, 638);
    }


 public Thread getThread() {
     return thread;
 }

 @Override
 protected void buttonPressed(int buttonId) {
        // OK does not call super, so the dialog stays open to show output, and each further press
        // starts another process.
        if (buttonId == IDialogConstants.OK_ID) {
            if(text_2.getText()==null||text_2.getText().equals("")) {
                MessageBox.post("文件路径为空", "错误", 1);
                return;
            }
            System.out.println("确定按下");
            String types="";
            // Each ticked label is followed by ";": ticking "A" and "B" gives "A;B;". With none
            // ticked, an empty string is passed as that argument.
            for(int i=0;i<checkbtnList.size();i++) {
                if(checkbtnList.get(i).getSelection()){
                    types+=checkbtnList.get(i).getText();
                    types+=";";
                }
            }
            String folder=text_2.getText();
            // Each press appends to its own copy of the fixed arguments, so a later press passes
            // only its own type and folder.
            final ArrayList<String> args = new ArrayList<String>(cmdArr);
            args.add(types);
            args.add(folder);

            System.out.println("@#$%^&*(@#$%^&*(");
            System.out.println(args);
            System.out.println("@#$%^&*(@#$%^&*(");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // ProcessBuilder needs the command as a String array.
                    String[] dcmd = args.toArray(new String[0]);
                    for (int i = 0; i < dcmd.length; i++) {
                        System.out.println(dcmd[i]);
                    }

                    LoginbySOA(dcmd);
                }
            }).start();
        } else {
            // Cancel and any other button get the default handling, which closes the dialog.
            super.buttonPressed(buttonId);
        }
    }
 @Override
 public int open() {
      System.out.println("hello");
    return super.open();

 }

    public static void main(String[] args) {

    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {

    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // This class only listens to the folder button, so other sources are ignored.
        if(e.getSource()==btnNewButton) {
            DirectoryDialog dirDialog=new DirectoryDialog(shell);
            String open = dirDialog.open();
            System.out.println(open);
            // open() returns null when the user cancels the folder chooser, and the previous path
            // is kept.
            if (open != null) {
                text_2.setText(open);
            }

        }
    }
}
