/*
 * Keeps every registered node in insertion order. Drawable nodes also go into a second list and
 * get string ids counting from "1", so the third drawable added gets "3". Non-drawable nodes
 * advance no counter and have no id, so getNodeId returns null for them. Adding the same drawable
 * twice lists it twice and replaces its id with the next number. The getters return the live
 * lists, not copies.
 */
package nodes;

import java.util.ArrayList;
import java.util.HashMap;

public class NodeRegistry {
  private final ArrayList<NodesServerHolder> nodes;
  private final ArrayList<DrawableNode> drawableNodes;
  private final HashMap<DrawableNode, String> nodeIds;
  private int nextId = 0;

  public NodeRegistry() {
    this.nodes = new ArrayList<>();
    this.drawableNodes = new ArrayList<>();
    this.nodeIds = new HashMap<>();
  }

  public void addNode(NodesServerHolder nodesServerHolder) {
    this.nodes.add(nodesServerHolder);
    if (nodesServerHolder instanceof DrawableNode) {
      DrawableNode drawableNode = (DrawableNode) nodesServerHolder;
      this.drawableNodes.add(drawableNode);
      nextId += 1;
      this.nodeIds.put(drawableNode, String.valueOf(nextId));
    }
  }

  public ArrayList<NodesServerHolder> getNodes() {
    return this.nodes;
  }

  public ArrayList<DrawableNode> getDrawableNodes() {
    return this.drawableNodes;
  }

  public String getNodeId(DrawableNode drawableNode) {
    return this.nodeIds.get(drawableNode);
  }
}
