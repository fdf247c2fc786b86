/*
 * Drives VirtualDocDirectoryController through MockMvc against a scratch folder, vdtest under
 * IafMOD/docs, with userAction choosing create, upload, browse, download or delete. An action
 * answers with the listing of a folder in virtualDocList, or with a warningMessage when it is
 * refused. The first test walks a folder and a file from creation to deletion; the second checks
 * that names climbing out of the root are refused and leave the disk unchanged.
 */
package com.wellatec.dsfj.utility.virtualdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.wellatec.ServletPages;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class VirtualDocDirectoryControllerTest {

    private XmlWebApplicationContext context;
    private MockMvc mvc;
    private File folder;
    private String path;

    /**
     * Each test gets a fresh dispatcher context and an empty folder, so files from an earlier run
     * cannot make create or upload report an existing name.
     */
    @Before
    public void setUp() throws Exception {
        context = ServletPages.dispatcherContext();
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        folder = new File(ServletPages.iafModFolder("docs"), "vdtest");
        FileUtils.deleteDirectory(folder);
        folder.mkdirs();
        // Forward slashes make the path equal, on Windows too, to the paths the model values such
        // as parentPath are compared with.
        path = folder.getAbsolutePath().replace("\\", "/");
    }

    @After
    public void tearDown() {
        context.close();
    }

    /**
     * Marks directories with a trailing slash, so the folder sub/ and a file named sub are told
     * apart.
     */
    private List<String> names(MvcResult result) {
        List<String> names = new ArrayList<String>();
        for (Object doc : (List<?>) result.getModelAndView().getModel().get("virtualDocList")) {
            names.add(((VirtualDoc) doc).getName() + (((VirtualDoc) doc).isDirectory() ? "/" : ""));
        }
        return names;
    }

    @Test
    public void browseCreateUploadDownloadAndDelete() throws Exception {
        // The default listing offers no link to a parent.
        mvc.perform(get("/VirtualDocDirectory"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/VirtualDocDirectory.jsp"))
                .andExpect(model().attribute("showParentLink", false));

        MvcResult created = mvc.perform(post("/VirtualDocDirectory").param("userAction", "create")
                .param("absolutePath", path).param("directoryName", "sub")).andReturn();
        assertTrue(names(created).contains("sub/"));
        // Creating the same directory again is refused with a warning.
        mvc.perform(post("/VirtualDocDirectory").param("userAction", "create").param("absolutePath", path)
                .param("directoryName", "sub")).andExpect(model().attribute("warningMessage", "Directory sub already exists."));

        MockMultipartFile upload = new MockMultipartFile("uploadFile", "note.txt", "text/plain", "hello".getBytes("UTF-8"));
        MvcResult uploaded = mvc.perform(multipart("/VirtualDocDirectory").file(upload)
                .param("userAction", "upload").param("absolutePath", path + "/sub")).andReturn();
        assertEquals("[note.txt]", names(uploaded).toString());
        // Uploading the same file name again is refused the same way.
        mvc.perform(multipart("/VirtualDocDirectory").file(upload).param("userAction", "upload")
                .param("absolutePath", path + "/sub"))
                .andExpect(model().attribute("warningMessage", "File with name note.txt already exists."));

        // browsing into sub, and up again with the parent path the page links to
        MvcResult sub = mvc.perform(get("/VirtualDocDirectory").param("userAction", "browse")
                .param("absolutePath", path).param("directoryName", "sub"))
                .andExpect(model().attribute("showParentLink", true))
                .andExpect(model().attribute("parentPath", path)).andReturn();
        // Inside sub the listing holds only note.txt, and the page offered a parent link back to
        // path.
        assertEquals("[note.txt]", names(sub).toString());
        MvcResult up = mvc.perform(get("/VirtualDocDirectory").param("userAction", "browse")
                .param("absolutePath", path).param("directoryName", ".."))
                .andExpect(model().attribute("currentAbsolutePath", path)).andReturn();
        assertEquals("[sub/]", names(up).toString());

        // Download zips the selected names: a folder gives its own entry, sub/, followed by its
        // files under the selected name.
        byte[] zip = mvc.perform(post("/VirtualDocDirectory").param("userAction", "download")
                .param("absolutePath", path).param("selectedFiles", "sub")).andReturn().getResponse().getContentAsByteArray();
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip));
        List<String> zipped = new ArrayList<String>();
        for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
            zipped.add(entry.getName());
        }
        assertEquals("[sub/, sub/note.txt]", zipped.toString());

        // Delete removes the folder together with the file inside it.
        MvcResult deleted = mvc.perform(post("/VirtualDocDirectory").param("userAction", "delete")
                .param("absolutePath", path).param("selectedFiles", "sub")).andReturn();
        assertTrue(names(deleted).isEmpty());
        assertFalse(new File(folder, "sub").exists());
    }

    @Test
    public void namesOutsideTheRootAreRefused() throws Exception {
        // A directoryName whose .. segments would leave the folder is refused with a warning, and
        // the check below shows nothing was made.
        mvc.perform(post("/VirtualDocDirectory").param("userAction", "create").param("absolutePath", path)
                .param("directoryName", "../../../outside"))
                .andExpect(model().attribute("warningMessage", "Directory ../../../outside cannot be created."));
        assertFalse(new File(folder, "../../../outside").exists());

        // path/../.. is IafMOD itself, which exists, yet the controller reports it as not
        // existing: browsing above the root is answered as a missing directory.
        mvc.perform(get("/VirtualDocDirectory").param("userAction", "browse").param("absolutePath", path)
                .param("directoryName", "../.."))
                .andExpect(model().attribute("warningMessage", "Directory " + path + "/../.. does not exist."));

        // keep.txt lies in IafMOD/logs, outside docs, and must survive a delete whose selected
        // name climbs up to it.
        File outside = new File(ServletPages.iafModFolder("logs"), "keep.txt");
        FileUtils.writeStringToFile(outside, "x", "UTF-8");
        mvc.perform(post("/VirtualDocDirectory").param("userAction", "delete").param("absolutePath", path)
                .param("selectedFiles", "../../logs/keep.txt"));
        assertTrue(outside.exists());
    }
}
