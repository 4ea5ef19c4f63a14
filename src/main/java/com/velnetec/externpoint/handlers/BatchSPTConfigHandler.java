/*
 * Walks the BOM structure below the selected BOM line depth-first and writes the value "52" to the
 * CP6_SPT property of every line that has children, so assembly lines are set and leaf lines stay
 * untouched. execute starts the walk only when the selected target is a TCComponentBOMLine; any
 * other selection, or none, does nothing.
 */
package com.velnetec.externpoint.handlers;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 *	装配重配规范批量填充，填充CP6_SPT
 */
public class BatchSPTConfigHandler extends AbstractHandler 
{
	public BatchSPTConfigHandler() {}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		InterfaceAIFComponent comp = AIFUtility.getTargetComponent();
		if( comp!=null )
			if(comp instanceof TCComponentBOMLine) {
				TCComponentBOMLine selectobject = (TCComponentBOMLine)comp;
				TravelBomStructure(selectobject);
			}
		return null;
	}
	
	/**
	 * Children are handled before their parent, so the deepest assemblies are written first. Each
	 * call catches its own TCException and shows it in a message box, so a failing line stops only
	 * its own subtree while the caller goes on with its siblings.
	 */
	public void TravelBomStructure(TCComponentBOMLine bomline)
	{
		try 
		{			
			int num = bomline.getChildrenCount();
			System.out.println(num);		
			AIFComponentContext[] context = bomline.getChildren();		
			for(int i=0;i<num;i++) 
			{
				TCComponentBOMLine currentbomline = (TCComponentBOMLine)context[i].getComponent();
				TravelBomStructure(currentbomline);			
			}
			
			// A count of zero marks a leaf, such as a part with no children, and its CP6_SPT value
			// is left as it is.
			if( num>0 ) {
				bomline.setProperty("CP6_SPT", "52");
			}
			
		}
		catch (TCException e) {System.out.println("XXX : "+e.getMessage()); MessageBox.post(e.getMessage(), "错误", 1);}
	}

}
