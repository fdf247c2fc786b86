package com.wellatec.dsfj.utility.virtualdoc;

/**
 * A file or folder listed by the VirtualDocDirectoryController; size is the length of a file or
 * the number of entries of a folder.
 */
public class VirtualDoc {

    private String name;
    private boolean directory;
    /**
     * One field holds two units: bytes for a file, an entry count for a folder. Compare sizes only
     * between items of the same kind.
     */
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
