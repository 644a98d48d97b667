/*
 * Assembles a multipart/form-data body in memory, one part per addField or addFile call, separated
 * by a random 30-character boundary picked at construction. Parts are appended to the shared
 * buffer in call order; addFile also writes the closing boundary, so the file must be the last
 * part. getHeaders gives the Content-Type carrying that same boundary, and toByteArray returns a
 * copy of the bytes written so far.
 */
package com.megvii.apo.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Builds a multipart/form-data request body.
 */
public final class MultipartBuilder {
	private final String crlf = "\r\n";
	private final String contentTypeHeader = "Content-Type: ";
	private final String contentDispositionHeader = "Content-Disposition: ";
	private final String textPlainType = "text/plain";
	private final String octetStreamType = "application/octet-stream";
	private final byte[] binaryHeader = "Content-Transfer-Encoding: binary\r\n\r\n".getBytes();
	private final byte[] eightBitHeader = "Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes();
	private String boundary = null;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/**
	 * 64 characters; generateBoundary draws 30 of them uniformly, giving 64^30 possible
	 * boundaries.
	 */
	private static final char[] boundaryChars = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	public MultipartBuilder() {
		boundary = generateBoundary();
	}

	private static String generateBoundary() {
		StringBuffer buffer = new StringBuffer();
		Random random = new Random();
		int count = 30;
		for (int i = 0; i < count; ++i) {
			buffer.append(""
					+ boundaryChars[random.nextInt(boundaryChars.length)]);
		}
		return buffer.toString();
	}

	private void writeBoundary() throws IOException {
		buffer.write(("--" + boundary + crlf).getBytes());
	}

	/**
	 * Each field part has a text/plain type line, a disposition without filename and an 8-bit
	 * transfer-encoding line ending in the blank line; the part ends with CRLF but no closing
	 * boundary. IO errors are only printed, possibly leaving a partial part.
	 */
	public final void addField(String name, String data) {
		byte[] body = data.getBytes();
		try {
			writeBoundary();
			buffer.write(
					new StringBuilder()
							.append(contentTypeHeader)
							.append(textPlainType)
							.append(crlf)
							.toString().getBytes());
			buffer.write(buildPartHeader(name, ""));
			buffer.write(eightBitHeader);
			buffer.write(body);
			buffer.write("\r\n".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public final void addFile(String name, File localFile) {
		InputStream is = null;
		try {
			try {
				is = new FileInputStream(localFile);
				writeBoundary();
				buffer.write(buildPartHeader(name, localFile.getName()));
				buffer.write(
						(contentTypeHeader + textPlainType + crlf).getBytes());
				// This blank line ends the part headers; the file bytes follow unchanged.
				buffer.write("\r\n".getBytes());

				byte[] data = new byte[4096];
				int length;
				while ((length = is.read(data)) != -1) {
					buffer.write(data, 0, length);
				}
				buffer.write("\r\n".getBytes());
				// Terminating boundary, "--" + boundary + "--", after which the body is complete.
				String ending = "--" + boundary + "--" + crlf;
				buffer.write(ending.getBytes());
				buffer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			closeQuietly(is);
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}
		}
	}

	public final Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// For boundary "abc" this gives "multipart/form-data;charset=utf-8;boundary=abc".
		String contentType = "multipart/form-data;charset=utf-8;" + "boundary=" + boundary;
		headers.put("Content-Type", contentType);
		return headers;
	}

	private static byte[] buildPartHeader(String formName, String fileName) {
		StringBuilder result = new StringBuilder();
		result.append("Content-Disposition: form-data; name=\"" + formName + "\"");
		// A null or empty fileName omits the filename attribute, as for plain fields.
		if ((fileName != null) && (!"".equals(fileName))) {
			result.append("; filename=\"" + fileName + "\"");
		}
		result.append("\r\n");
		return result.toString().getBytes();
	}

	public final byte[] toByteArray() {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			// Copies the buffer, so later additions do not change the returned array.
			bo.write(buffer.toByteArray());
		} catch (IOException ignored) {
		}
		return bo.toByteArray();
	}
}
