/*
 * Holds a landscape's path and name, fixed at construction and never changed.
 */
package yo.lib.stage.landscape;

public class LandscapeInfo {
    private final String myPath;
    /**
     * The thumbnail task names its output file after this value.
     */
    private final String myName;

    public LandscapeInfo(String path, String name) {
        this.myPath = path;
        this.myName = name;
    }

    public String getPath() {
        return this.myPath;
    }

    public String getName() {
        return this.myName;
    }
}
