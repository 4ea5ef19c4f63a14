/*
 * Groups, by owning user, the problem revisions attached to a change revision and the top-level
 * components that use them. buildAll reads CMHasProblemItem from the target and walks where-used
 * upward from each problem to find components with no further users. It then files both the
 * problems and the tops into mapping under each one's owning_user. getMapping returns the live
 * map, which is empty until buildAll runs and keeps growing if buildAll is called again.
 */
package com.velnetec.externpoint.dialogs;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentChangeItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

class MappingUser
{
    TCComponent targetComponent;
    /**
     * Maps each owning user to the components they own; the HashSet keeps each component once per
     * user even when several problems lead to it.
     */
    Map<TCComponent, Set<TCComponent>> mapping = new HashMap<>();

    private TCSession session;

    public MappingUser(TCComponent component) {
      this.targetComponent = component;
    }

    public Map<TCComponent, Set<TCComponent>> getMapping() {
      return this.mapping;
    }

    public void buildAll()
      throws TCException
    {
      List<TCComponent> lstBottomComponent = new ArrayList<TCComponent>();

      TCComponent[] problemsItemRev = GetProblemsItemRev();		//问题对象
      // A null result, which comes from a target that is not a change revision, ends the build
      // with the mapping unchanged.
      if(problemsItemRev == null)
    	  return;
      
      for (int i = 0; i < problemsItemRev.length; i++) {		//遍历所有问题对象，找到用到这些问题对象的顶层父件
        List<TCComponent> lstComponent = GetUsedTopComponents(problemsItemRev[i]);
        lstBottomComponent.addAll(lstComponent);
      }
      
      ComponentsToMapping(problemsItemRev);

      ComponentsToMapping(lstBottomComponent.toArray(new TCComponent[0]));
    }

    private TCComponent[] GetProblemsItemRev()
      throws TCException
    {
    	TCComponent[] problems = null;
      // Only a change revision carries problem items. For any other target, a message is posted
      // and null is returned.
      if ((this.targetComponent instanceof TCComponentChangeItemRevision)) {
        TCComponentChangeItemRevision targetChangeItemRev = (TCComponentChangeItemRevision)this.targetComponent;

        AIFComponentContext[] aifProblemItemRevs = targetChangeItemRev.getRelated("CMHasProblemItem");
        problems = new TCComponent[aifProblemItemRevs.length];

        for (int i = 0; i < aifProblemItemRevs.length; i++) {
          problems[i] = ((TCComponent)aifProblemItemRevs[i].getComponent());
        }

        return problems;
      }

      MessageBox.post("", "", 2);
      return problems;
    }

    private TCComponent ComponentToUser(TCComponent component)
      throws TCException
    {
      return component.getReferenceProperty("owning_user");
    }

    private String ComponentToObjString(TCComponent component) throws TCException {
      return component.getProperty("object_string");
    }

    private void ComponentsToMapping(TCComponent[] components) throws TCException {
      for (int i = 0; i < components.length; i++) {
        TCComponent tcComponent = components[i];
        TCComponent user = ComponentToUser(tcComponent);
        ComponentToObjString(tcComponent);

        Set<TCComponent> lst = null;

        if ((lst = this.mapping.get(user)) == null) {
          Set<TCComponent> componentSet = new HashSet<TCComponent>();
          componentSet.add(tcComponent);
          this.mapping.put(user, componentSet);
        }
        else {
          lst.add(tcComponent);
        }
      }
    }

    /**
     * Walks where-used depth-first with an explicit stack, and treats a component with no users as
     * a top. A component reached by several paths is added once per path, so duplicates can appear
     * here until the sets merge them. Example: P used in A and B, with A used in T, yields B then
     * T.
     */
    private List<TCComponent> GetUsedTopComponents(TCComponent component) throws TCException
    {
      ArrayList<TCComponent> topComponentList = new ArrayList<>();
      Stack<TCComponent> stack = new Stack<>();
      stack.push(component);

      while (!stack.isEmpty()) {
        TCComponent tcComponent = stack.pop();
        TCComponent[] whereUsed = tcComponent.whereUsed((short) 0);
        for (int i = 0; i < whereUsed.length; i++) {
          stack.push(whereUsed[i]);
        }
        if (whereUsed.length == 0) {
          topComponentList.add(tcComponent);
        }
      }
      return topComponentList;
    }
  }
