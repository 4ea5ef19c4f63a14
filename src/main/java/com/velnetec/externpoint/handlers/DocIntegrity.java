/*
 * Checks that the selection is a folder, takes its UID and starts an OrigNotifyDialog for that UID
 * on a separate worker thread, then returns at once. The worker thread and dialog are kept in
 * fields so that a later execute refuses to start while the previous worker is alive or its
 * dialog's display is not disposed.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.dialogs.OrigNotifyDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 程序的调用入口
 */
public class DocIntegrity extends AbstractHandler {

	// 更改通告对话框，主界面
	private volatile OrigNotifyDialog origNotifyDialog;
	// 对话框线程
	private Thread sThread;
	// 程序界面
	private Display display;
	// session
	private TCSession session;

	public DocIntegrity() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		Shell shell = window.getShell();
		display = shell.getDisplay();
		// This blocks a second launch while the previous worker thread runs or its dialog's display
		// is still alive; the dialog field is only set inside the worker thread.
		if (sThread != null && sThread.isAlive()
				|| origNotifyDialog != null && !origNotifyDialog.getDisplay().isDisposed()) {
			MessageBox.post("请等待界面关闭", "提示", 1);
			return null;
		}

		// The selection checks run only after the busy check, so a busy handler answers with the
		// wait message whatever is selected.
		InterfaceAIFComponent comp = AIFUtility.getTargetComponent();
		TCComponentFolder changeNotifyFolder = null;
		if (comp == null) {
			MessageBox.post("未选中对象", "提示", 1);
			return null;
		}
		if (!(comp instanceof TCComponentFolder)) {
			MessageBox.post("选中的对象不是文件夹", "提示", 1);
			return null;
		}

		changeNotifyFolder = (TCComponentFolder) comp;
		this.session = changeNotifyFolder.getSession();
		// Only the UID string goes to the worker; it is final so the anonymous Runnable can
		// capture it.
		final String uid = changeNotifyFolder.getUid();

		System.out.println("hello");
		sThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The dialog is built inside the worker thread; the field is volatile so execute,
				// on the UI thread, sees the new value when it makes the busy check.
				origNotifyDialog = new OrigNotifyDialog(uid,true);
				origNotifyDialog.Run();
			}
		});

		// execute returns right after starting the thread, without waiting for the dialog to
		// close.
		sThread.start();
		System.out.println("byby");
		return null;
	}
}
