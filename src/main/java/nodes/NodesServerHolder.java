/*
 * Gives an object a settable NodeRegistry, the type that NodeRegistry.addNode accepts.
 */
package nodes;

public interface NodesServerHolder {
  void setNodesServer(NodeRegistry nodesServer);

  NodeRegistry getNodesServer();
}
