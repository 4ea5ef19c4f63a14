/*
 * Runs the BOM report exports chosen by a list of integer codes and reports progress as text by
 * firing SWT.KeyDown events on a Text widget, whose listeners receive each message in the event's
 * text field. Trigger maps each code to a BaseExport subclass, calls Export, then reads its done
 * flag to either send the done text or count a failure, and one summary line follows the loop. A
 * private progress-bar builder reads the shared static Step counter from a background thread.
 */
package com.velnetec.externpoint.handlers;

import com.velnetec.externpoint.export.BaseExport;
import com.velnetec.externpoint.export.BiaoZhunJianList;
import com.velnetec.externpoint.export.JieYongJianListExport;
import com.velnetec.externpoint.export.LingJianListExport;
import com.velnetec.externpoint.export.TongYongJianList;
import com.velnetec.externpoint.export.WaiGouJianList;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * BOM表导出按钮触发器
 */
public class BomInfoExportTrigger {

    /**
     * Progress value read by the updating thread in buildDialog; being static, it is shared by
     * every use of the class.
     */
    static int Step = 0;

    /**
     * Codes map to exporters: 1 LingJianListExport, 2 JieYongJianListExport, 3 TongYongJianList, 4
     * WaiGouJianList, 5 BiaoZhunJianList; 0 and any other value export nothing. For example [1, 0,
     * 4] with both exports done sends four progress messages and then the complete text.
     */
    public static void  Trigger(Composite shell, ArrayList<Integer> info, Text bar){
    	
    	BaseExport export = null;
    	Event event = new Event();
    	int flag = 0;
    	for(int i=0; i<info.size(); i++){
    	Integer fla = info.get(i);
    	switch (fla){
    		case 0:
    			break;
    		case 1:
    			event.text = "正在导出零部件报表...\n";
    			// The start message is sent before the exporter is built, and the same event
    			// object is then reused to carry the done text.
    			bar.notifyListeners(SWT.KeyDown, event);
    			export = new LingJianListExport();
    			
    			event.text = "零部件报表完成...\n";
    			break;
    		case 2:
    			event.text = "正在导出借用件报表...\n";
    			bar.notifyListeners(SWT.KeyDown, event);
    			export = new JieYongJianListExport();
    			
    			event.text = "借用件报表完成...\n";
    			break;
    		case 3:
    			event.text = "正在导出通用件报表...\n";
    			bar.notifyListeners(SWT.KeyDown, event);
    			export = new TongYongJianList();
    			
    			event.text = "通用件报表完成...\n";
    			break;
    		case 4:
    			event.text = "正在导出外购件报表...\n";
    			bar.notifyListeners(SWT.KeyDown, event);
    			export = new WaiGouJianList();
    			
    			event.text = "外购件报表完成...\n";
    			break;
    		case 5:
    			event.text = "正在导出标准件报表...\n";
    			bar.notifyListeners(SWT.KeyDown, event);
    			export = new BiaoZhunJianList();
    			
    			event.text = "标准件报表完成...\n";
    			break;
			default:
				export = null;
				break;
    	}
    	
    	if(export != null){
    		export.Export();
    		// The same event is sent again after the export, now holding the "done" text that was
    		// set in the switch; a failed export sends nothing and is counted in flag.
    		if(export.done)
    			bar.notifyListeners(SWT.KeyDown, event);
    		else
    			flag++;
    		// export is declared outside the loop, so clearing it keeps a following 0 or unknown
    		// code from running the previous report again.
    		export = null;
    	}
    	}
		
		
    	// flag counts the failed exports; with none (or an empty list) the complete text is shown.
    	if(flag==0){
    		event.text = "全部报表已生成完成！\n******************************\n";
    		bar.notifyListeners(SWT.KeyDown, event);
    	}
    	else{
    		event.text = "有报表导出失败，请检查！\n";
    		bar.notifyListeners(SWT.KeyDown, event);
    	}

    }



    /**
     * 生成进度条
     * @param shell
     * @param maxNum
     */
    private static void buildDialog(Shell shell, final int maxNum) {
        // The shell is application-modal, so it blocks input to the application's other windows
        // while it is open.
        final Shell progressShell = new Shell(shell, SWT.CLOSE | SWT.MIN | SWT.APPLICATION_MODAL);
        progressShell.setText("报表生成进度条");

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int w = d.width;
        int h = d.height;

        progressShell.setBounds(100, 100, 1000, 200);
        // Centres the 1000 by 200 shell on the screen size read from AWT: on a 1920 by 1080 screen
        // it is placed at (460, 440).
        progressShell.setLocation((w / 2) - (progressShell.getSize().x / 2),
                (h / 2) - (progressShell.getSize().y / 2));
        Label label = new Label(progressShell, SWT.NONE);
        label.setText("进度信息：");
        label.pack();
        final ProgressBar bar = new ProgressBar(progressShell, SWT.SMOOTH);
        Rectangle clientArea = progressShell.getClientArea();

        bar.setMinimum(0);
        //设置最大进度值
        bar.setMaximum(maxNum);
        // The bar starts 150 pixels in from the client area's left edge and a quarter of the way
        // down, and is half the client height tall.
        bar.setBounds(clientArea.x + 150, clientArea.y + (clientArea.height/4), clientArea.x
                + clientArea.width - 200, clientArea.height/2 );

        progressShell.open();
        Thread thread = new Thread(){

            @Override
            public void run() {
                System.out.println("maxNum:"+maxNum);
                //在当前进度值达到最大值之前不断刷新进度条
                while (Step < maxNum) {
                    System.out.println("run1");
                    // asyncExec hands each setSelection call to the display thread, since SWT
                    // widgets may only be changed there.
                    progressShell.getDisplay().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                            bar.setSelection(Step);
                        }


                    });
                }
                progressShell.close();

            }
        };

        thread.start();
        try {
            // join makes buildDialog return only after the updating thread has finished.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }
}
