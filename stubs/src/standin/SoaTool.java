// Stand-in for Teamcenter's rich client and server tools (see README); not part of the plug-in.
package standin;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the external VelnetecSOA.jar tool, on the data file named by TC_DATA.
 * Usage: java -jar VelnetecSOA.jar <uid> <true|false> [<types;> <folder>]
 * With types and a folder it copies the files of the datasets of those types under the object into
 * the folder, a line per file; without, it prints each revision under the object with its dataset types.
 */
public class SoaTool {
	private static final Set<String> seen = new HashSet<>();

	public static void main(String[] args) throws Exception {
		Store store = Store.open(System.getenv("TC_DATA"));
		TCComponent top;
		try {
			top = store.session.stringToComponent(args[0]);
		} catch (TCException e) {
			System.err.println(e.getMessage());
			System.exit(1);
			return;
		}
		List<String> types = args.length > 3 ? Arrays.asList(args[2].split(";")) : null;
		walk(top, types, args.length > 3 ? new File(args[3]) : null);
	}

	static void walk(TCComponent component, List<String> types, File folder) throws Exception {
		if (!seen.add(component.getUid()))
			return;
		if (component instanceof TCComponentDataset) {
			if (types != null && types.contains(component.getType()))
				for (File file : ((TCComponentDataset) component).getFiles("")) {
					Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					System.out.println(file.getName() + " -> " + folder);
				}
			return;
		}
		if (component instanceof TCComponentItemRevision && types == null) {
			StringBuilder line = new StringBuilder(component.getProperty("item_id") + "/"
					+ component.getProperty("item_revision_id") + ":");
			for (AIFComponentContext child : component.getChildren())
				if (child.getComponent() instanceof TCComponentDataset)
					line.append(' ').append(child.getComponent().getType());
			System.out.println(line);
		}
		for (AIFComponentContext child : component.getChildren())
			walk((TCComponent) child.getComponent(), types, folder);
	}
}
