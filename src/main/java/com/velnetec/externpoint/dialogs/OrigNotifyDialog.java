/*
 * Runs a separate Java program and shows its standard output live in a read-only text window. The
 * constructor builds the command and creates the Display, Shell and Text. Run starts a worker
 * thread for the process and keeps the calling thread in the SWT event loop until the window
 * closes. Output lines reach the Text only through asyncExec, as KeyDown events that its listener
 * appends, while a second thread gathers standard error into errLine.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.util.MessageBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class OrigNotifyDialog {
	private Display display;
	private Shell shell;
	private Text text;
	/**
	 * Command prefix; slot 2 gets the jar path, and cmdArr then adds the input UID and the flag as
	 * the text true or false.
	 */
	String[] cmd = {"java","-jar",""};
	ArrayList<String> cmdArr = null;
	private String cur_path;
	/**
	 * Standard error text collected by the reader thread, each line ending in a newline; it is
	 * written only there and read only after that thread is joined.
	 */
	private String errLine;
	

	public Text getText()
	{
		return this.text;
	}
	public Display getDisplay()
	{
		return this.display;
	}
	/**
	 * Call on the thread that will run the UI: InitDialog creates the Display here, and Run later
	 * drives its event loop, which must happen on that same thread.
	 */
	public OrigNotifyDialog(String inputUID,boolean isExportExecl)
	{
		cmdArr = new ArrayList<String>();
		 cur_path = System.getProperty("user.dir");
			int lastIndexOf = cur_path.lastIndexOf("\\");
			System.out.println(cur_path);
			cur_path = cur_path.substring(0, Math.max(lastIndexOf, 0));
			System.out.println("cur_path:"+cur_path +"\\portal\\plugins\\VelnetecSOA.jar");
			cur_path += "\\portal\\plugins\\VelnetecSOA.jar";
	        // The jar path comes from the system property velnetec.soa.jar, falling back to the
	        // fixed default when that property is unset.
	        cur_path = System.getProperty("velnetec.soa.jar", "C:/Siemens/Teamcenter11/portal/plugins/VelnetecSOA.jar");
	   
		cmd[2] =  cur_path;
		List<String> asList = Arrays.asList(cmd);
		cmdArr.addAll(asList);
		cmdArr.add(inputUID);
		cmdArr.add(String.valueOf(isExportExecl));
		InitDialog();
	}
	/***
	 * 初始化窗口
	 */
	private void InitDialog()
	{
		display = new Display();
		shell = new Shell(display);
		shell.setBounds(500, 300, 700, 400);
		shell.setLayout(new FillLayout());
		BuildItem();
	}
	/***
	 * 显示控制台输出的信息线程
	 */
	public void Run()
	{
		// The process gets its own thread so this one can stay in the event loop below and paint
		// output as it arrives.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String[] array = cmdArr.toArray(new String[0]);
				  for (int i = 0; i < array.length; i++) {
						System.out.println(array[i]);
					}
				LoginbySOA(array);
				
			}
		}).start();
		shell.open();
		while(!shell.isDisposed())
		{
			if(!display.readAndDispatch())
			{
				display.sleep();
			}
		}
		display.dispose();
	}

	
	/***
	 * SOA 登陆开始
	 * @param cmd
	 */
	private void LoginbySOA(String[] cmd)
	{
		ProcessBuilder pb = new ProcessBuilder();
		pb.command(cmd);
		System.out.println("start");
		     Process start;
			try {
				start = pb.start();
				InputStream inputStream = start.getInputStream();
				InputStream errorStream = start.getErrorStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				BufferedReader brerror = new BufferedReader(new InputStreamReader(errorStream));
				String line = null;
				errLine = "";
				System.out.println("HHH");
				// Standard error is read on its own thread, alongside standard output, so neither
				// pipe fills up and stalls the child.
				Thread errThread = new Thread(new Runnable() {
					private String errTemp;
					@Override
					public void run() {
						 try {
							while((errTemp = brerror.readLine())!=null)
							 {
								 if(errTemp != null)
								 {
									 errTemp += "\n";
									 errLine += errTemp;
								 }
							 }
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
				errThread.start();
				// Reading stops once the window is closed and its Display disposed.
				while ((line=br.readLine())!= null && !display.isDisposed()) {
					if(line != null)
					{
						line += "\n";
						// 每行使用独立的事件对象，避免异步显示前被下一行覆盖
						Event event = new Event();
						event.text = line;
						line = null;
						// Runs later on the UI thread; the Text is checked because the window may
						// have closed in between.
						display.asyncExec(new Runnable() {
							
							@Override
							public void run() {
								if (!text.isDisposed())
									text.notifyListeners(SWT.KeyDown, event);
							}
						});
					}
				}
				// Closing the output first ends a child that is still writing instead of leaving it blocked.
				br.close();
				// Joining first means errLine holds all of standard error before it is printed.
				errThread.join();
				brerror.close();
				start.waitFor();
				System.out.println("End");
				System.out.println(errLine);
			} catch (IOException | InterruptedException e) {
			
				e.printStackTrace();
				MessageBox.post(e.getMessage(), "错误", 2);
			}
		
	}
	

	/***
	 * 构建控件
	 */
	private void BuildItem()
	{
		text = new Text(shell, SWT.MULTI|SWT.READ_ONLY|SWT.WRAP|SWT.V_SCROLL);
		text.addListener(SWT.KeyDown, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				if(event != null && event.text != null)
				{
					text.append(event.text);
					// Scrolls so the newest output stays in view.
					text.setTopIndex(Integer.MAX_VALUE);
				}
			}
		});
	}
	

}
