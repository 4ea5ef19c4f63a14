package com.velnetec.externpoint;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import standin.Launcher;
import standin.Store;

/** Test helper: a fresh copy of the sample data, handlers run as the launcher runs them, dialog driving. */
public final class Ui {
	/**
	 * This is the JSON data file. data() wipes and refills its parent folder. An unset TC_DATA
	 * makes Path.of fail when the class loads.
	 */
	public static final Path DATA = Path.of(System.getenv("TC_DATA"));

	/** Copies stubs/sample to TC_DATA's folder, opens it and selects the given uids or bom:uids. */
	public static Store data(String... selection) throws Exception {
		Path dir = DATA.getParent();
		if (Files.exists(dir))
			try (Stream<Path> old = Files.walk(dir)) {
				// Reverse order deletes children before their folders, because a folder that still
				// has entries is not deleted. The folder itself goes too.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		try (Stream<Path> sample = Files.walk(Path.of("stubs/sample"))) {
			// The walk starts with stubs/sample itself, so the first copy recreates the folder.
			// Parents always come before their children.
			for (Path p : (Iterable<Path>) sample::iterator)
				Files.copy(p, dir.resolve(Path.of("stubs/sample").relativize(p)));
		}
		Store store = Store.open(DATA.toString());
		for (String s : selection)
			store.selection.add(Launcher.select(store, s));
		return store;
	}

	/** An object as the data file holds it now. */
	public static JsonObject saved(String uid) throws Exception {
		return JsonParser.parseString(Files.readString(DATA)).getAsJsonObject().getAsJsonObject("objects")
				.getAsJsonObject(uid);
	}

	public static Object run(IHandler handler, String partTitle) throws Exception {
		return handler.execute(Launcher.event(partTitle));
	}

	/** What the call printed (MessageBox posts go to standard output). */
	public static String printed(Callable<?> call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make the Chinese messages read back exactly as printed.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			call.call();
		} finally {
			// The original output is restored even when the call throws, so later tests print
			// normally.
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	/** Runs the action once a visible shell of a JFace window of the type is open on the display. */
	public static <T> void when(Display display, Class<T> type, BiConsumer<T, Shell> action) {
		// This polls every 100 ms on the display thread. It has no time limit, so a window that
		// never opens leaves it polling.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && type.isInstance(shell.getData())) {
						action.accept(type.cast(shell.getData()), shell);
						return;
					}
				display.timerExec(100, this);
			}
		});
	}

	public static <T extends Control> List<T> widgets(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			// A parent is listed before its children, so the order follows creation within each
			// composite.
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(widgets((Composite) child, type));
		}
		return found;
	}

	/** Presses a JFace dialog button by its id, or any button by its text. */
	public static void press(Shell shell, Object idOrText) {
		for (Button b : widgets(shell, Button.class))
			if (idOrText.equals(b.getData()) || idOrText.equals(b.getText())) {
				// The selection event goes straight to the listeners, and no mouse is involved.
				b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				return;
			}
		throw new AssertionError("no button " + idOrText);
	}

	/** Runs then once the condition holds, or after about 20 s, polling on the display's own loop. */
	public static void until(Display display, BooleanSupplier condition, Runnable then) {
		display.timerExec(100, new Runnable() {
			int tries;

			public void run() {
				// 200 tries at 100 ms give the 20 s limit. After that, then runs even if the
				// condition never held.
				if (condition.getAsBoolean() || ++tries > 200)
					then.run();
				else
					display.timerExec(100, this);
			}
		});
	}

	/** The editable text fields of a dialog, in creation order. */
	public static List<Text> fields(Shell shell) {
		List<Text> fields = new ArrayList<>();
		for (Text t : widgets(shell, Text.class))
			if ((t.getStyle() & SWT.READ_ONLY) == 0)
				fields.add(t);
		return fields;
	}

	/** The first sheet's rows, each as the text of its cells from the first column on, joined by "|". */
	public static List<String> sheet(String path, int firstColumn) throws Exception {
		List<String> rows = new ArrayList<>();
		DataFormatter format = new DataFormatter();
		try (XSSFWorkbook book = new XSSFWorkbook(Files.newInputStream(Path.of(path)))) {
			// getLastRowNum is zero-based, hence <=. A missing row yields an empty string, so list
			// indexes match sheet rows.
			for (int r = 0; r <= book.getSheetAt(0).getLastRowNum(); r++) {
				Row row = book.getSheetAt(0).getRow(r);
				StringBuilder line = new StringBuilder();
				// getLastCellNum is one past the last cell's index, hence <.
				for (int c = firstColumn; row != null && c < row.getLastCellNum(); c++)
					line.append(format.formatCellValue(row.getCell(c))).append('|');
				// Trailing separators from empty cells are dropped, so a blank row reads as "".
				// Empty cells in the middle stay as empty fields.
				rows.add(line.toString().replaceAll("\\|+$", ""));
			}
		}
		return rows;
	}

	/** The display that another thread opened. */
	public static Display otherDisplay() throws InterruptedException {
		// The display is checked first without waiting, then up to 200 times 50 ms apart, about 10
		// s.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (Display.findDisplay(t) != null) {
					Thread.sleep(500); // let it finish starting
					return Display.findDisplay(t);
				}
		throw new AssertionError("no display");
	}
}
