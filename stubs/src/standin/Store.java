// Stand-in for Teamcenter's rich client and server tools (see README); not part of the plug-in.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentEnvelope;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Teamcenter server: the database is one JSON file (its path from TC_DATA), and
 * every change is written back to it at once. Also holds the rich client's selection.
 */
public class Store {
	private static Store current;
	private final File file;
	private final JsonObject root;
	private final Map<String, TCComponent> components = new HashMap<>();
	public final TCSession session = new TCSession();
	public final List<InterfaceAIFComponent> selection = new ArrayList<>();

	private Store(File file) throws IOException {
		this.file = file.getAbsoluteFile();
		root = JsonParser.parseString(Files.readString(this.file.toPath())).getAsJsonObject();
	}

	public static Store open(String path) throws IOException {
		current = new Store(new File(path));
		return current;
	}

	public static Store get() {
		return current;
	}

	public JsonObject obj(String uid) {
		return uid == null ? null : root.getAsJsonObject("objects").getAsJsonObject(uid);
	}

	public String user() {
		return text(root, "user");
	}

	public String[] preference(String name) {
		JsonArray values = part(root, "preferences").getAsJsonArray(name);
		if (values == null)
			return null;
		String[] result = new String[values.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = values.get(i).getAsString();
		return result;
	}

	/** The kind (stand-in class) of a type name, or null when the type is unknown. */
	public String kind(String type) {
		if (List.of("User", "Group", "Folder", "Item", "ItemRevision", "ChangeItem", "ChangeItemRevision", "Dataset",
				"Task", "Envelope", "ImanQuery").contains(type))
			return type;
		String mapped = text(part(root, "types"), type);
		return mapped.isEmpty() ? null : mapped;
	}

	/** The revision type that goes with an item type. */
	public String revisionType(String itemType) {
		return kind(itemType + "Revision") != null ? itemType + "Revision" : "ItemRevision";
	}

	public TCComponent component(String uid) {
		JsonObject o = obj(uid);
		if (o == null)
			return null;
		return components.computeIfAbsent(uid, u -> {
			switch (String.valueOf(kind(text(o, "type")))) {
			case "User": return new TCComponentUser(u);
			case "Group": return new TCComponentGroup(u);
			case "Folder": return new TCComponentFolder(u);
			case "Item": case "ChangeItem": return new TCComponentItem(u);
			case "ItemRevision": return new TCComponentItemRevision(u);
			case "ChangeItemRevision": return new TCComponentChangeItemRevision(u);
			case "Dataset": return new TCComponentDataset(u);
			case "Task": return new TCComponentTask(u);
			case "Envelope": return new TCComponentEnvelope(u);
			case "ImanQuery": return new TCComponentQuery(u);
			default: return new TCComponent(u);
			}
		});
	}

	public List<TCComponent> all() {
		List<TCComponent> list = new ArrayList<>();
		for (String uid : root.getAsJsonObject("objects").keySet())
			list.add(component(uid));
		return list;
	}

	/** A new object of the type, owned by the logged-in user; returns its uid. */
	public String create(String type, Map<String, String> props) {
		JsonObject objects = root.getAsJsonObject("objects");
		int n = objects.size() + 1;
		while (objects.has("n" + n))
			n++;
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		JsonObject p = section(o, "props");
		props.forEach(p::addProperty);
		section(o, "refs").addProperty("owning_user", user());
		objects.add("n" + n, o);
		save();
		return "n" + n;
	}

	/** Hangs a new revision under its item: revision_list, items_tag, the item's id and name. */
	public void link(String item, String revision) {
		JsonObject props = section(obj(revision), "props");
		for (String name : new String[] { "item_id", "object_name" })
			if (text(props, name).isEmpty())
				props.addProperty(name, text(part(obj(item), "props"), name));
		if (text(props, "item_revision_id").isEmpty())
			props.addProperty("item_revision_id", "A");
		array(section(obj(item), "rel"), "revision_list").add(revision);
		section(obj(revision), "refs").addProperty("items_tag", item);
		save();
	}

	public void delete(String uid) {
		root.getAsJsonObject("objects").remove(uid);
		components.remove(uid);
		save();
	}

	public File file(String path) {
		File f = new File(path);
		return f.isAbsolute() ? f : new File(file.getParentFile(), path);
	}

	public void save() {
		Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
		try {
			Files.writeString(file.toPath(), gson.toJson(root), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String text(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A member to read: the object's own, or an empty one that is not added to it. */
	public static JsonObject part(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** A list to read: the object's own, or an empty one that is not added to it. */
	public static JsonArray list(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** A member to write to, added when absent. */
	public static JsonObject section(JsonObject o, String name) {
		if (!o.has(name))
			o.add(name, new JsonObject());
		return o.getAsJsonObject(name);
	}

	/** A list to write to, added when absent. */
	public static JsonArray array(JsonObject o, String name) {
		if (!o.has(name))
			o.add(name, new JsonArray());
		return o.getAsJsonArray(name);
	}
}
