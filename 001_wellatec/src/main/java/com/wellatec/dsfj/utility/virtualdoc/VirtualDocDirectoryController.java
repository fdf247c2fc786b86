/*
 * Serves a web page for browsing, creating, uploading, deleting and zipping files beneath a root
 * directory built from a system property plus a folder name. Each handler joins the posted
 * absolutePath with a posted name, checks the result with isInsideRootDirectory, acts on the file
 * system, then lists the current directory into the model for the same view. The listing step
 * records the current path and its parent for the page. The download handler instead streams a zip
 * straight to the response.
 */
package com.wellatec.dsfj.utility.virtualdoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class VirtualDocDirectoryController {

    /**
     * Names the system property whose value, with backslashes turned into slashes, forms the start
     * of the root path.
     */
    private static final String ROOT_PATH_SYSTEM_PROPERTY = "IafMOD";
    private static final String SEPARATOR = "/";

    private String directoryName = "docs";
    /**
     * Computed at construction; a property value C:\data gives C:/data/docs. Only setDirectoryName
     * recomputes it, which keeps it in step with directoryName.
     */
    private String rootVirtualDirectory = System.getProperty(ROOT_PATH_SYSTEM_PROPERTY).replace("\\","/") + "/"
            + directoryName;

    @RequestMapping(value = "/VirtualDocDirectory", method = RequestMethod.GET)
    public String browseRootVirtualDocDirectory(Model model) {
        // At the root, the root itself is passed as the parent, and the listing hides the parent
        // link because the path equals the root.
        browseDirectoryContentAndPopulateModel(model, rootVirtualDirectory, rootVirtualDirectory);
        return "VirtualDocDirectory";
    }

    @RequestMapping(value = "/VirtualDocDirectory", params = { "userAction=browse" })
    public String browseVirtualDocDirectory(@RequestParam(value = "absolutePath") final String absolutePath,
            @RequestParam(value = "directoryName") final String directoryName, Model model) {
        // get the parent directory here
        String parentPath = absolutePath;
        String currentAbsolutePath = "";
        // if directoryName is "..", that means we need to go to the parent of the current directory
        if (directoryName.equals("..")) {
            // For "..", the posted path is itself shown and its parent is derived, e.g. /r/docs/a
            // gives current /r/docs/a and parent /r/docs.
            currentAbsolutePath = absolutePath;
            parentPath = getParentPathForFile(currentAbsolutePath);
        } else {
            // Otherwise the posted path becomes the parent, e.g. /r/docs with sub gives current
            // /r/docs/sub and parent /r/docs.
            currentAbsolutePath = parentPath + SEPARATOR + directoryName;
        }
        // No root check happens here; getListOfVirtualDocsAtPath answers a path outside the root
        // with a warning and an empty list.
        browseDirectoryContentAndPopulateModel(model, currentAbsolutePath, parentPath);
        return "VirtualDocDirectory";
    }

    @RequestMapping(value = "/VirtualDocDirectory", params = { "userAction=create" })
    public String createNewDirectory(@RequestParam(value = "absolutePath") final String currentAbsolutePath,
            @RequestParam(value = "directoryName") final String newDirectoryName, Model model) {
        // create directory with the missing path in currentAbsolutePath
        String newDirectoryPath = currentAbsolutePath + SEPARATOR + newDirectoryName;
        File newDirectory = new File(newDirectoryPath);
        // The check uses the canonical form, so a name with .. that climbs above the root gets the
        // warning and nothing is created.
        if (!isInsideRootDirectory(newDirectory)) {
            model.addAttribute("warningMessage", "Directory " + newDirectoryName + " cannot be created.");
        } else if (!newDirectory.exists()) {
            // mkdirs also creates missing intermediate folders when the name contains slashes.
            newDirectory.mkdirs();
        } else {
            model.addAttribute("warningMessage", "Directory " + newDirectoryName + " already exists.");
        }
        // browse the current directory again to populate model
        browseVirtualDocDirectoryAtPath(currentAbsolutePath, model);
        return "VirtualDocDirectory";
    }

    @RequestMapping(value = "/VirtualDocDirectory", params = { "userAction=download" })
    public void downloadZipOfSelectedFiles(
            @RequestParam(value = "selectedFiles", required = false, defaultValue = "") final String[] selectedFiles,
            @RequestParam(value = "absolutePath") final String currentAbsolutePath, HttpServletResponse response)
            throws IOException {
        List<File> filesToDownload = new ArrayList<File>();
        // With no selection, nothing is written to the response at all.
        if (selectedFiles.length == 0) {
            return;
        }
        // get a list of all files
        for (String selectedFile : selectedFiles) {
            File selected = new File(currentAbsolutePath + SEPARATOR + selectedFile);
            // Selections outside the root are dropped without notice, so the zip can hold fewer
            // items than were selected, or none.
            if (isInsideRootDirectory(selected)) {
                filesToDownload.add(selected);
            }
        }
        OutputStream responseOutputStram = response.getOutputStream();
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=" + "VirtualDirectoryFiles.zip");
        // Each selected file or folder goes in at the zip root under its own name; addFileToZip
        // walks folders recursively.
        createZipAndWriteToResponse(responseOutputStram, filesToDownload);
        response.flushBuffer();
    }

    @RequestMapping(value = "/VirtualDocDirectory", params = { "userAction=delete" })
    public String deleteSelectedFiles(
            @RequestParam(value = "selectedFiles", required = false, defaultValue = "") String[] selectedFiles,
            @RequestParam(value = "absolutePath") final String currentAbsolutePath, Model model) {
        // An empty selection defaults to an empty array, so the loop does nothing and the listing
        // is just refreshed.
        for (String selectedFile : selectedFiles) {
            File file = new File(currentAbsolutePath + SEPARATOR + selectedFile);
            if (isInsideRootDirectory(file)) {
                // deleteQuietly removes folders recursively and swallows failures, so the page
                // shows no sign of a failed delete.
                FileUtils.deleteQuietly(file);
            }
        }
        browseVirtualDocDirectoryAtPath(currentAbsolutePath, model);
        return "VirtualDocDirectory";
    }

    @RequestMapping(value = "/VirtualDocDirectory", params = { "userAction=upload" })
    public String uploadFile(@RequestParam(value = "absolutePath") final String currentAbsolutePath,
            @RequestParam("uploadFile") MultipartFile file, Model model) throws IOException {
        // The client-supplied original name is joined to the current path and so goes through the
        // same root check as any other name.
        String fileName = file.getOriginalFilename();
        // create new the new Path
        String path = currentAbsolutePath + SEPARATOR + fileName;
        // Create the file on server
        File newFile = new File(path);
        if (!isInsideRootDirectory(newFile)) {
            model.addAttribute("warningMessage", "File with name " + fileName + " cannot be uploaded.");
        } else if (newFile.exists()) {
            model.addAttribute("warningMessage", "File with name " + fileName + " already exists.");
        } else {
            FileUtils.copyInputStreamToFile(file.getInputStream(), new File(path));
        }
        browseVirtualDocDirectoryAtPath(currentAbsolutePath, model);
        return "VirtualDocDirectory";
    }

    private void createZipAndWriteToResponse(OutputStream responseOutputStram, List<File> filesToDownload)
            throws IOException {
        // Closing the zip stream writes the archive's central directory and also closes the
        // response stream it wraps.
        ZipOutputStream zout = new ZipOutputStream(responseOutputStram);
        for (File file : filesToDownload) {
            addFileToZip("", file, zout);
        }
        zout.close();
    }

    /**
     * Entry names are built by prefixing the parent path, e.g. folder a holding b.txt gives
     * entries a/ and then a/b.txt.
     */
    private static void addFileToZip(String basePath, File file, ZipOutputStream zout) throws IOException {
        if (file.isDirectory()) {
            String path = basePath + file.getName() + "/";
            // A folder entry name ends with a slash; it is written even for an empty folder, so
            // the folder still appears in the archive.
            zout.putNextEntry(new ZipEntry(path));
            File[] files = file.listFiles();
            for (File innerFile : files) {
                addFileToZip(path, innerFile, zout);
            }
            zout.closeEntry();
        } else {
            writeFileToZip(basePath, file, zout);
        }
    }

    private static void writeFileToZip(String basePath, File file, ZipOutputStream zout) throws IOException {
        // Copies in 1 KB chunks; the finally block closes the file even when a zip write throws.
        byte[] buffer = new byte[1024];
        FileInputStream fin = new FileInputStream(file);
        try {
            zout.putNextEntry(new ZipEntry(basePath + file.getName()));
            int length;
            while ((length = fin.read(buffer)) > 0) {
                zout.write(buffer, 0, length);
            }
            zout.closeEntry();
        } finally {
            fin.close();
        }
    }

    /**
     * Compares canonical paths element by element, so .. and links are resolved first, a sibling
     * such as docs2 does not count as inside docs, and the root itself does. Any IOException
     * during canonicalisation yields false.
     */
    private boolean isInsideRootDirectory(File file) {
        try {
            File root = new File(rootVirtualDirectory).getCanonicalFile();
            return file.getCanonicalFile().toPath().startsWith(root.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Used after create, delete and upload, where the current directory is shown again and its
     * parent is derived from it.
     */
    private void browseVirtualDocDirectoryAtPath(String currentAbsolutePath, Model model) {
        String parentPath = getParentPathForFile(currentAbsolutePath);
        browseDirectoryContentAndPopulateModel(model, currentAbsolutePath, parentPath);
    }

    private String getParentPathForFile(String currentAbsolutePath) {
        // Backslashes become slashes so the parent matches the slash-joined paths built elsewhere
        // in this class.
        return new File(currentAbsolutePath).getParent().replace("\\","/");
    }

    private void browseDirectoryContentAndPopulateModel(Model model, String currentAbsolutePath, String parentPath) {
        boolean showParentLink = true;
        // The comparison is textual and ignores case; only a path spelled like the root hides the
        // parent link.
        if (currentAbsolutePath.equalsIgnoreCase(rootVirtualDirectory)) {
            showParentLink = false;
        }
        List<VirtualDoc> virtualDocList = getListOfVirtualDocsAtPath(currentAbsolutePath, model);
        populateModel(model, showParentLink, currentAbsolutePath, parentPath, virtualDocList);
    }

    private List<VirtualDoc> getListOfVirtualDocsAtPath(String currentAbsolutePath, Model model) {
        List<VirtualDoc> virtualDocList = new ArrayList<VirtualDoc>();
        File currentDirectory = new File(currentAbsolutePath);
        // Paths outside the root and missing paths get the same message, so the page cannot tell
        // them apart.
        if (!isInsideRootDirectory(currentDirectory) || !currentDirectory.exists()) {
            model.addAttribute("warningMessage", "Directory " + currentAbsolutePath + " does not exist.");
        } else if (currentDirectory.isFile()) {
            model.addAttribute("warningMessage", "There exist a file with name " + currentAbsolutePath
                    + ", which shoule have been a directory.");
        } else if (currentDirectory.isDirectory()) {
            // Entries are added in whatever order listFiles returns them.
            for (File file : currentDirectory.listFiles()) {
                VirtualDoc virtualDoc = getVirtualDocFromFile(file);
                virtualDocList.add(virtualDoc);
            }
        }
        return virtualDocList;
    }

    private VirtualDoc getVirtualDocFromFile(final File file) {
        VirtualDoc virtualDoc = new VirtualDoc();
        virtualDoc.setName(file.getName());
        virtualDoc.setDirectory(file.isDirectory());
        // For a folder the size holds its count of direct children; for a file it holds the length
        // in bytes.
        virtualDoc.setSize(file.isDirectory() ? file.list().length : file.length());
        return virtualDoc;
    }

    private void populateModel(Model model, boolean showParentLink, String currentAbsolutePath, String parentPath,
            List<VirtualDoc> virtualDocList) {
        // These four attributes are all that a listing passes to the view; a warningMessage may
        // already have been added by the caller.
        model.addAttribute("showParentLink", showParentLink);
        model.addAttribute("currentAbsolutePath", currentAbsolutePath);
        model.addAttribute("parentPath", parentPath);
        model.addAttribute("virtualDocList", virtualDocList);
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        // Recomputes the root from the system property, so a new folder name takes effect for all
        // later requests.
        this.rootVirtualDirectory = System.getProperty(ROOT_PATH_SYSTEM_PROPERTY).replace("\\","/") + "/" + directoryName;
    }

}
