package com.hcl.voltmx.middleware.utilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.TypeParser;
import com.hcl.voltmx.middleware.api.processor.impl.InputData;
import com.hcl.voltmx.middleware.api.processor.impl.PayloadUnit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.function.BiFunction;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class MiddlewarePayloadParsingUtil, contains the utility functions for
 * parsing the middleware payload and handling form upload.
 *
 */
public final class MiddlewarePayloadParsingUtil {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LogManager.getLogger(MiddlewarePayloadParsingUtil.class);
	
	/** The Constant JSON_DATA. */
	public static final String JSON_DATA = "jsondata";
	
	/** The Constant QUERY_PARAMS. */
	public static final String QUERY_PARAMS = "queryparams";
	
	/**
	 * Gets the input data from http request, in most cases the function to parse the normal request.
	 *
	 * @param request the http request object.
	 * @return the input data from http request
	 */
	public static InputData extractJson(final HttpServletRequest request) {
		InputData inputData = new InputData();
		JsonElement inputPayload = new JsonObject();
		// Closing the pushback stream also closes the request input stream.
		try (final PushbackInputStream pushbackInputStream = new PushbackInputStream(request.getInputStream())){
			// One byte decides the parser: '{' or '[' means JSON, and anything else is read as a
			// form-encoded string. An empty body leaves InputData with no units.
			final int read = pushbackInputStream.read();
			if (read != -1) { // We got some data from the request input stream.
				//Unwind to the original location as we just need to verify the first character.
				pushbackInputStream.unread(read);
				final String encodingOrDefault = EncodeUtils.getEncodingOrDefault(request.getCharacterEncoding());
				LOGGER.debug("Reading the stream with {} encoding", encodingOrDefault);
				// Leading whitespace before JSON sends the body down the form-encoded path.
				if ((read == '{') || (read == '[')) {
					inputPayload = TypeParser.anyToJsonParser().apply(pushbackInputStream, encodingOrDefault);
					final PayloadUnit payloadUnit = new PayloadUnit(JSON_DATA, inputPayload, JsonElement.class);
					inputData.addPayloadUnit(JSON_DATA, payloadUnit);
				} else {
					final String payload = TypeParser.anyToStringParser().apply(pushbackInputStream, encodingOrDefault);
					inputData = extractPayloadAndQueryParams(payload);
				}
			}
		} catch (final IOException ex) {
			// A read failure is logged and the InputData built so far, possibly empty, is
			// returned.
			LOGGER.error(ex.getMessage(), ex);
		}
		return inputData;
	}
	
	
	/**
	 * Gets the string from input stream quietly.
	 *
	 * @param is the is
	 * @param encoding the encoding
	 * @return the string from input stream quietly
	 */
	public static String getStringFromInputStreamQuietly(final InputStream is, final String encoding) {
		String inputData = null;
		try {
			// Returns null if reading fails for any reason.
			inputData = IOUtils.toString(is, encoding);
		} catch (final IOException e) {
			LOGGER.error("I/O Error while reading the input data", e);
		} catch (final Exception e) {
			LOGGER.error("Error while reading the input data", e);
		}
		return inputData;
	}

	/**
	 * Extract request parameters and payload.
	 *
	 * @param input the input
	 * @return the input data
	 */
	public static InputData extractPayloadAndQueryParams(final String input) {
		LOGGER.debug("Inside extractPayloadAndQueryParams()");
		final InputData inputData = new InputData();
		final JsonParser jsonParser = new JsonParser();
		final StringTokenizer st = new StringTokenizer(input, "&");
		JsonObject totalPayload = null;
		while (st.hasMoreTokens()) {
			final String token = st.nextToken();

			if ((token != null) && (token.trim().length() > 0)) {
				// Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c". A token
				// without '=' is dropped.
				final String[] keyValue = token.split("=", 2);

				if (keyValue.length == 2) {
					String key = keyValue[0];
					String value = keyValue[1];

					// Pairs with a blank key or value are skipped. Decoding runs after splitting,
					// so what a key or value decodes to cannot create new pairs.
					if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {

						key = EncodeUtils.decode(key.trim());
						value = EncodeUtils.decode(value.trim());
						if (JSON_DATA.equals(key)) {
							// jsondata and queryparams must hold JSON objects. Malformed JSON or
							// an array makes the parser throw, and that is not caught here.
							totalPayload = jsonParser.parse(value).getAsJsonObject();
							final PayloadUnit payloadUnit = new PayloadUnit(JSON_DATA, totalPayload, JsonElement.class);
							inputData.addPayloadUnit(JSON_DATA, payloadUnit);
						} else if (QUERY_PARAMS.equals(key)) {
							final JsonObject queryParamJson = jsonParser.parse(value).getAsJsonObject();
							final PayloadUnit payloadUnit = new PayloadUnit(QUERY_PARAMS, queryParamJson,
									JsonElement.class);
							inputData.addPayloadUnit(QUERY_PARAMS, payloadUnit);
						} else {
							final PayloadUnit payloadUnit = new PayloadUnit(key, value, String.class);
							inputData.addPayloadUnit(key, payloadUnit);
						}
					}
				}
			}
		}
		return inputData;
	}

	/**
	 * Parses only the query parameters from the given string.
	 *
	 * @param queryString the query string
	 * @return the map
	 */
	public static Map<String, String> parseQueryParams(final String queryString) {
		LOGGER.debug("Inside parseQueryParams()");
		final Map<String, String> queryParams = new HashMap<>();

		// Null or empty input gives an empty map. For example, "a=1&b=2=3&c=" gives {a=1, b=2=3},
		// and "c" is dropped for its blank value.
		if (!StringUtils.isEmpty(queryString)) {
			final StringTokenizer st = new StringTokenizer(queryString, "&");

			while (st.hasMoreTokens()) {
				final String token = st.nextToken();

				if ((token != null) && (token.trim().length() > 0)) {
					final String[] keyValue = token.split("=", 2);

					if (keyValue.length == 2) {
						String key = keyValue[0];
						String value = keyValue[1];

						if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {

							key = EncodeUtils.decode(key.trim());
							value = EncodeUtils.decode(value.trim());
							// A repeated key keeps its last value.
							queryParams.put(key, value);
						}
					}
				}
			}
		}
		return queryParams;
	}
	
	/**
	 * Parses the middleware payload.
	 *
	 * @param request the request
	 * @param payloadUnitFunction the payload unit function
	 * @return the input data
	 */
	public static InputData processMiddlewarePayload(final HttpServletRequest request, final BiFunction<FileItem, HttpServletRequest, PayloadUnit> payloadUnitFunction) {
		// Multipart requests go through commons-fileupload. All other bodies are read as raw JSON
		// or form data.
		if (ServletFileUpload.isMultipartContent(request)) {
			LOGGER.debug("Processing multi-part payload.");
			return processMultipartData(request, payloadUnitFunction);
		}
		LOGGER.debug("Processing raw or form payload.");
		return extractJson(request);
	}
	
	/**
	 * Process multipart data.
	 * Parses the multi-part request and returns the reference to InputData object
	 * that has PayloadUnit's for each form item.
	 *
	 * @param request the http servlet request object
	 * @param payloadUnitFunction a function to create PayloadUnit's
	 * @return the input data from http request
	 */
	public static InputData processMultipartData(final HttpServletRequest request, final BiFunction<FileItem, HttpServletRequest, PayloadUnit> payloadUnitFunction) {
		LOGGER.debug("Inside processMultipartData");
		final InputData inputData = new InputData();
		try {
			// The factory writes parts above its size threshold here. File parts are later saved
			// by createFileFromFileItem, which resolves the directory again.
			final String fileUploadDir = MVLHandler.getFileUploadDir();
			// getSession() creates a session when the request has none.
			final DiskFileItemFactory factory = MVLHandler
					.createDiskFileItemFactory(request.getSession().getServletContext(), fileUploadDir);

			// Create a new file upload handler
			final ServletFileUpload upload = new ServletFileUpload(factory);
			// Parse the request to get file items.
			final List<FileItem> items = upload.parseRequest(request);
			// Each item is turned into a PayloadUnit by the caller's function and merged into
			// InputData in request order.
			items.forEach(item -> {
				final PayloadUnit payloadUnit = payloadUnitFunction.apply(item, request);
				TypeParser.updateInputDataWithPayloadUnitParser().accept(payloadUnit, inputData);
			});
			
		} catch (FileUploadException | IOException e) {
			// On a parse failure no items are added, and the empty InputData is returned instead
			// of an error.
			LOGGER.error("File upload exception while processing the payload", e);
		}
		return inputData;
	}
	
	/**
	 * Creates a file from given file item object.
	 *
	 * @param item the file item
	 * @return the file, null if the extension is excluded or its folder cannot be made; may be unwritten if writing the FileItem failed.
	 */
	public static File createFileFromFileItem(final FileItem item) {
		LOGGER.debug("Inside create createFileFromFileItem()");
		final String fileName = item.getName();
		LOGGER.debug("Processing the file : {}", fileName);
		// getName drops any directory part sent by the client, so the file lands directly inside
		// its new folder.
		final String name = FilenameUtils.getName(fileName);
		final String extension = FilenameUtils.getExtension(fileName);
		File file = null;
		// Files without an extension are accepted. Otherwise the extension is compared ignoring
		// case, so "RUN.EXE" is refused when "exe" is listed.
		if (StringUtils.isBlank(extension)
				|| MVLHandler.getExcludedFileExtensions().stream().noneMatch(extension::equalsIgnoreCase)) {
			try {
				// With no configured directory this is a new temporary directory on each call, and
				// the per-upload folder is made inside it.
				final String fileUploadDir = MVLHandler.getFileUploadDir();
				// Each upload gets its own folder, so two uploads with the same name do not overwrite each other.
				file = new File(Files.createTempDirectory(Paths.get(fileUploadDir), MVLHandler.UPLOAD_PREFIX).toFile(), name);
				item.write(file);
			} catch (final Exception e) {
				LOGGER.error("Exception while writing from item [{}] to file", item.getFieldName(), e);
			}
		}
		return file;
	}
	
	/**
	 * Creates the PayloadUnit from file item.
	 *
	 * @param fileItem the file item
	 * @param request the request
	 * @return the payload unit
	 */
	public static PayloadUnit createPayloadUnitFromFileItem(final FileItem fileItem, final HttpServletRequest request) {
		PayloadUnit payloadUnit = null;
		final String fieldName = fileItem.getFieldName();
		final String encoding = EncodeUtils.getEncodingOrDefault(request.getCharacterEncoding());
		try {
			// File parts become File units, which can be null. jsondata and queryparams form
			// fields are parsed as JSON, and other fields become strings in the request encoding
			// or the default one.
			if (!fileItem.isFormField()) {
				final File file = MiddlewarePayloadParsingUtil.createFileFromFileItem(fileItem);
				payloadUnit = new PayloadUnit(fieldName, file, File.class);
			} else if (!JSON_DATA.equals(fieldName) && !QUERY_PARAMS.equals(fieldName)) {
				payloadUnit = new PayloadUnit(fieldName, fileItem.getString(encoding), String.class);
			} else {
				JsonElement jsonData = TypeParser.anyToJsonParser().apply(fileItem.getInputStream(), encoding);
				payloadUnit = new PayloadUnit(fieldName, jsonData, JsonElement.class);
			}
		} catch (final IOException e) {
			// On a read failure the unit stays null.
			LOGGER.error("Exception while processing the file item : {}", fieldName, e);
		}
		return payloadUnit;
	}
	
	
	/**
	 * Instantiates a new middleware payload parsing util.
	 */
	private MiddlewarePayloadParsingUtil() {
		// Hide the default constructor.
	}
}
