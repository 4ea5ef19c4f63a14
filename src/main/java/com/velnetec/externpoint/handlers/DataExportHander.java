package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.ProgressBarDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 數據導出Handler
 */
public class DataExportHander extends AbstractHandler {

    public DataExportHander() {
    }

    public Object execute(ExecutionEvent event) throws ExecutionException {

        InterfaceAIFComponent[] sels = AIFUtility.getTargetComponents();

        // Only the first selected component is checked and used; any further selections are
        // ignored. No selection gets the same message.
        if (sels.length == 0 || !(sels[0] instanceof TCComponentChangeItemRevision)) {
            MessageBox.post("选中的对象不是更改请求版本", "错误", 1);
            return null;
        }

        TCComponentChangeItemRevision changerequest = (TCComponentChangeItemRevision) sels[0];
        String outputDir;

        // A new top-level Shell is created as the parent for both the directory chooser and the
        // progress dialog. It becomes the progress window, which the user closes; a cancel disposes it.
        Shell shell = new Shell();
        DirectoryDialog fileDialog = new DirectoryDialog(shell, SWT.DIALOG_TRIM);
        fileDialog.setText("选择输出路径");

        outputDir = fileDialog.open();
        // A null result means the directory dialog was cancelled, so nothing is exported.
        if (outputDir == null) {
            shell.dispose();
            MessageBox.post("未选择导出文件夹", "错误", 2);
            return null;
        }

        ProgressBarDialog dialog = new ProgressBarDialog(shell, outputDir, changerequest);
        dialog.open();

        return null;
    }
}
