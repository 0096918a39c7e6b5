/*
 * A multipart entity whose writeTo passes the body through a CountingOutputStream, which tallies
 * each byte written to the real stream. setTotalSize stores a total length in a static field, and
 * ProgressListener declares a callback that takes a byte count and a total.
 */
package com.zenmevo.yipeng.base.common.http.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity {

	/**
	 * Static, so all instances share one value and the most recent setTotalSize call wins.
	 */
	public static long totalsize;

	public CustomMultipartEntity() {
		super();
	}

	public CustomMultipartEntity(HttpMultipartMode mode) {
		super(mode);
	}

	public CustomMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
		super(mode, boundary, charset);
	}

	public void setTotalSize(long trotalSize) {
		totalsize = trotalSize;
	}

	public static interface ProgressListener {
		void transferred(long num, long totalSize);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private long transferred = 0;

		public CountingOutputStream(final OutputStream out) {
			super(out);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			// Adds len rather than b.length, so a write of part of an array is counted exactly.
			transferred += len;
		}

		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
		}
	}

	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream));
	}

}
