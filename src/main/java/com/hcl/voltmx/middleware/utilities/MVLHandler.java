package com.hcl.voltmx.middleware.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.FileCleanerCleanup;
import org.apache.commons.io.FileCleaningTracker;
import org.apache.commons.lang3.StringUtils;

/**
 * The Class MVLHandler which helps in processing the multi-part requests,
 * mainly for file upload. Performs the following tasks:
 * <ul>
 * <li>Provide a web-container agnostic file upload directory.</li>
 * <li>Provides the list of excluded file extensions.</li>
 * <li>Create a {@link DiskFileItemFactory} that can be used to process the
 * multi-part requests.</li>
 * </ul>
 *
 */
public final class MVLHandler {
	
	/** The Constant FILE_UPLOAD_DIR_PROP. */
	public static final String FILE_UPLOAD_DIR_PROP = "fileupload.dir";
	
	/** The Constant EXCLUDED_FILE_EXT_PROP. */
	private static final String EXCLUDED_FILE_EXT_PROP = "excluded.file.extensions";
	
	/** The Constant DEFAULT_EXCLUDED_FILE_EXT. */
	private static final String DEFAULT_EXCLUDED_FILE_EXT = "bat,sh,ini,jar,dll,exe,msi";
	
	/** The Constant COMMA. */
	private static final String COMMA = ",";
	
	/** The Constant UPLOAD_PREFIX. */
	public static final String UPLOAD_PREFIX = "MW_UPLOAD";

	/** The Constant EXCLUDED_FILE_EXT. */
	private static final Set<String> EXCLUDED_FILE_EXT = initExcludedFileExtensions();
	
	/**
	 * Gets the file upload dir.
	 *
	 * @return the file upload dir
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static String getFileUploadDir() throws IOException {
        // Without a configured directory, every call creates a new temporary directory, so two
        // calls never return the same path.
        String fileUploadDir = ConfigUtility.getProperty(FILE_UPLOAD_DIR_PROP);
        if (StringUtils.isBlank(fileUploadDir)) {
            fileUploadDir = Files.createTempDirectory(UPLOAD_PREFIX).toAbsolutePath().toString();
        }
        return fileUploadDir;
    }

    /**
     * Get the file extensions which should be excluded while uploading the files
     * through the middleware.
     * 
     * @return the file extensions which should be excluded while uploading files.
     */
    public static Set<String> getExcludedFileExtensions() {
        return EXCLUDED_FILE_EXT;
    }
	
	/**
	 * Create a disk file item factory, this is used to create {@link FileItem} while
	 * processing multi-part request.
	 *
	 * @param servletContext the servlet context as returned by http request
	 * @param fileUploadDir  the file upload directory
	 * @return An instance of {@link DiskFileItemFactory}
	 */
	public static DiskFileItemFactory createDiskFileItemFactory(final ServletContext servletContext, final String fileUploadDir) {
		final DiskFileItemFactory diskFileItemFactory = new DiskFileItemFactory();
		// A null directory leaves the factory on its default repository, the JVM's java.io.tmpdir.
		if(null != fileUploadDir) {
			diskFileItemFactory.setRepository(new File(fileUploadDir));
		}
		// The tracker is kept in the servlet context and deletes temporary upload files once their
		// FileItems are garbage collected. It is null unless FileCleanerCleanup is registered as a
		// listener, and then no files are tracked.
		final FileCleaningTracker fileCleaningTracker = FileCleanerCleanup.getFileCleaningTracker(servletContext);
		diskFileItemFactory.setFileCleaningTracker(fileCleaningTracker);
		
		return diskFileItemFactory;
	}
	
	/**
     * Initialize excluded file extensions.
     *
     * @return the sets the
     */
    private static Set<String> initExcludedFileExtensions() {
        // This is read once, when the class loads, so later changes to the property are not seen.
        final String excludedExtensions = ConfigUtility.getProperty(EXCLUDED_FILE_EXT_PROP, DEFAULT_EXCLUDED_FILE_EXT);

        // Entries are kept as written, without trimming or lower-casing, so "bat, sh" yields "
        // sh". Upload checks compare entries ignoring case only.
        return new HashSet<>(Arrays.asList(excludedExtensions.split(COMMA)));
    }
    
    /**
     * Instantiates a new MVL handler.
     */
    private MVLHandler() {
		// Utility class, to avoid public constructor this is private.
	}
}
