package app.filter;

import nodes.NodeRegistry;
import nodes.NodesServerHolder;

/**
 * The camera's colour filter, a feature of the camera's node registry. It holds the filter to
 * apply (its file), none when null; the real-time filter engine draws it where there is one.
 */
public class FilterFeature implements NodesServerHolder {

    private final String filterPath;
    private NodeRegistry nodesServer;

    public FilterFeature(String filterPath) {
        this.filterPath = filterPath;
    }

    public String getFilterPath() {
        return filterPath;
    }

    @Override
    public void setNodesServer(NodeRegistry nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public NodeRegistry getNodesServer() {
        return nodesServer;
    }
}
