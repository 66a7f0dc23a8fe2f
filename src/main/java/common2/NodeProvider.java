/*
 * Adds nothing to NodesServerHolder; it gives the listener interfaces a common parent that
 * NodeRegistry.addNode accepts.
 */
package common2;

import nodes.NodesServerHolder;

public interface NodeProvider extends NodesServerHolder {
}
