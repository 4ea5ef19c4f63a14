// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.common.create;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * Stand-in for Teamcenter's generic create: one object per input, of its definition's type, with
 * the input's values as properties; a revision input becomes the revision of the item before it.
 */
public class SOAGenericCreateHelper {

	public List<TCComponent> create(TCSession session, BOCreateDefinition definition, List<ICreateInstanceInput> inputs)
			throws TCException {
		List<TCComponent> created = new ArrayList<>();
		TCComponent item = null;
		for (ICreateInstanceInput input : inputs) {
			String type = input.getCreateDefinition().getTypeName();
			if (Store.get().kind(type) == null)
				throw new TCException("unknown type " + type);
			TCComponent component = Store.get()
					.component(Store.get().create(type, ((CreateInstanceInput) input).values));
			if (component instanceof TCComponentItem)
				item = component;
			else if (component instanceof TCComponentItemRevision && item != null)
				Store.get().link(item.getUid(), component.getUid());
			created.add(component);
		}
		return created;
	}
}
