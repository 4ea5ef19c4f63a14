// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.kernel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** Stand-in for Teamcenter's dataset: "files" maps a reference name to file paths. */
public class TCComponentDataset extends TCComponent {

	public TCComponentDataset(String uid) {
		super(uid);
	}

	/** The files of one reference name, or of all with "". */
	public File[] getFiles(String reference) throws TCException {
		List<File> files = new ArrayList<>();
		JsonObject map = part("files");
		for (String name : map.keySet())
			if (reference.isEmpty() || reference.equals(name))
				for (JsonElement path : map.getAsJsonArray(name))
					files.add(Store.get().file(path.getAsString()));
		return files.toArray(new File[0]);
	}

	public void setFiles(String[] paths, String[] references) throws TCException {
		JsonObject map = new JsonObject();
		for (int i = 0; i < paths.length; i++)
			Store.array(map, references[i]).add(new File(paths[i]).getAbsolutePath());
		Store.get().obj(uid).add("files", map);
		Store.get().save();
	}

	/** A copy of this dataset, with the same files, under the new name. */
	public TCComponentDataset saveAs(String name) throws TCException {
		String copy = Store.get().create(getType(), java.util.Map.of());
		JsonObject o = Store.get().obj(copy);
		o.add("props", part("props").deepCopy());
		o.add("files", part("files").deepCopy());
		o.getAsJsonObject("props").addProperty("object_name", name);
		Store.get().save();
		return (TCComponentDataset) Store.get().component(copy);
	}
}
