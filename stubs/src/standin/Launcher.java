// Stand-in for Teamcenter's rich client and server tools (see README); not part of the plug-in.
package standin;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Teamcenter's rich client: runs one command of the plug-in as its menu would.
 * Usage: TC_DATA=data.json Launcher [--part <view title>] <command id> <uid | bom:<revision uid>>...
 * The handler comes from plugin.xml; its event's context holds the active workbench window.
 */
public class Launcher {
	private static Shell shell;

	public static void main(String[] args) throws Exception {
		Store store = Store.open(System.getenv("TC_DATA"));
		int first = 0;
		String title = "";
		if (args.length > 1 && args[0].equals("--part")) {
			title = args[1];
			first = 2;
		}
		try {
			for (int i = first + 1; i < args.length; i++)
				store.selection.add(select(store, args[i]));
		} catch (TCException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		IHandler handler = (IHandler) Class.forName(handlerClass(args[first])).getDeclaredConstructor().newInstance();
		handler.execute(event(title));
		if (shell != null)
			shell.getDisplay().dispose();
	}

	public static TCComponent select(Store store, String arg) throws TCException {
		if (!arg.startsWith("bom:"))
			return store.session.stringToComponent(arg);
		TCComponent revision = store.session.stringToComponent(arg.substring(4));
		return new TCComponentBOMLine((TCComponentItemRevision) revision, null, null);
	}

	static String handlerClass(String commandId) throws Exception {
		NodeList handlers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Launcher.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("handler");
		for (int i = 0; i < handlers.getLength(); i++)
			if (((Element) handlers.item(i)).getAttribute("commandId").equals(commandId))
				return ((Element) handlers.item(i)).getAttribute("class");
		throw new IllegalArgumentException("no handler for command " + commandId + " in plugin.xml");
	}

	/** An event whose context holds the workbench window; the window's Shell is made on first use. */
	public static ExecutionEvent event(String partTitle) {
		IWorkbenchPart part = proxy(IWorkbenchPart.class, Map.of("getTitle", () -> partTitle));
		IWorkbenchPage page = proxy(IWorkbenchPage.class, Map.of("getActivePart", () -> part));
		IWorkbenchWindow window = proxy(IWorkbenchWindow.class, Map.of("getActivePage", () -> page, "getShell", () -> {
			if (shell == null)
				shell = new Shell(Display.getDefault());
			return shell;
		}));
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, window);
		// The event has no command and no trigger, unlike one Eclipse builds from a menu, so a
		// handler that reads event.getCommand() gets null.
		return new ExecutionEvent(null, Map.of(), null, context);
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Map<String, java.util.function.Supplier<Object>> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, a) -> {
			switch (method.getName()) {
			case "hashCode": return System.identityHashCode(self);
			case "equals": return self == a[0];
			case "toString": return type.getSimpleName();
			// Any method without an answer returns null, unlike a real Eclipse workbench window,
			// page or part; one with a primitive result then throws NullPointerException.
			default: return answers.containsKey(method.getName()) ? answers.get(method.getName()).get() : null;
			}
		});
	}
}
