/*
 * Collects a subject and a message body, and on OK sends a mail envelope with the given component
 * attached to the given users. buttonPressed builds a one-element attachment array and calls
 * sendmail on OK; default handling then closes the dialog for OK and Cancel alike. The two text
 * fields exist only after createDialogArea, so buttonPressed relies on the dialog having been
 * opened.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentEnvelope;
import com.teamcenter.rac.kernel.TCComponentEnvelopeType;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.HashSet;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MsgDlg extends Dialog {
	
	private Text text;
	private Text text_1;
	private HashSet<TCComponent> tcUsers;
	private TCComponent tcComponent;
	private TCSession session;

	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public MsgDlg(Shell parentShell, HashSet<TCComponent> tcUser,TCComponent component) {
		super(parentShell);
		this.tcUsers = tcUser;
		this.tcComponent = component;
		
		
	}

	
	@Override
	protected void buttonPressed(int buttonId) {
		// The attachment array is built for every button but used only for OK.
		TCComponent[] tcs = new TCComponent[1];
		tcs[0]= tcComponent;
		if (buttonId == IDialogConstants.OK_ID) {
			// A failed send only posts a message; the default handling below still closes the
			// dialog.
			sendmail(tcs, text.getText(), text_1.getText(), tcUsers);
		}
		super.buttonPressed(buttonId);
	}
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Shell shell = parent.getShell();
		shell.setText("");

		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		
		Label lblNewLabel = new Label(container, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		lblNewLabel.setText("");
		
		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		Label lblNewLabel_1 = new Label(container, SWT.NONE);
		lblNewLabel_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblNewLabel_1.setText("");
		
		// The body field is multi-line with a vertical scrollbar, while the subject field is
		// single-line.
		text_1 = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		text_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		
	return 	container;
		
	}
	/**
	 * Opens the dialog on its own with no users and no component; OK then does nothing in sendmail
	 * because the attached component is null.
	 */
	public static void main(String[] args) {
		Shell shell = new Shell();
		MsgDlg dialog = new MsgDlg(shell,null,null);
		
		dialog.open();
		
		
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button createButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,true);
		createButton.setText("");
		Button createButton_1 = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,false);
		createButton_1.setText("");
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(497, 407);
	}
	/**
	 * Returns at once when the array or its first element is null. Otherwise it takes the session
	 * from the component, creates an envelope with the subject and body, adds the attachments and
	 * receivers, and sends it. The set is copied into a TCComponentUser array, so every element
	 * must be a TCComponentUser or toArray throws ArrayStoreException.
	 */
	private void sendmail(TCComponent[] item, String theme,String desc,HashSet<TCComponent> users) {
		if (item == null || item[0] == null) {
			return;
		}	
		try {
			
			session = (TCSession)item[0].getSession();
			TCComponentEnvelopeType type = (TCComponentEnvelopeType) session.getTypeComponent("Envelope");
			TCComponentEnvelope envelope = type.create(theme, desc, "");
			envelope.addAttachments(item);
			envelope.addReceivers(users.toArray(new TCComponentUser[users.size()]));
			envelope.send();
			// The confirmation is posted only after send returns without a TCException.
			MessageBox.post("", "", 2);
		} catch (TCException e) {
			MessageBox.post(e.getMessage(), "错误", 1);
			e.printStackTrace();
		}
	
		
		
	}


}
