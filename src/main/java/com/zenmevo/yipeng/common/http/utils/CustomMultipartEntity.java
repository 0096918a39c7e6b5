/*
 * MultipartEntity whose writeTo sends all output through CountingOutputStream, which passes bytes
 * on to the real stream and keeps a running count of bytes written. totalsize is static, so
 * setTotalSize on any instance changes the value seen by all of them.
 */
package com.zenmevo.yipeng.common.http.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity {
	public interface ProgressListener {
		void transferred(long num, long total);
	}

	public static long totalsize = 0;

	public CustomMultipartEntity(){
		super();
	}
	public CustomMultipartEntity(HttpMultipartMode mode) {
		super(mode);
	}
	public CustomMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset) {
		super(mode, boundary, charset);
	}
	public void setTotalSize(long total){
		totalsize = total;
	}
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream));
	}

	public static class CountingOutputStream extends FilterOutputStream {

		/**
		 * Each writeTo wraps the stream in a new CountingOutputStream, so this count starts at
		 * zero on every write of the entity.
		 */
		private long transferred = 0;

		public CountingOutputStream(final OutputStream out) {
			super(out);
		}

		/**
		 * Overrides the bulk write so a block goes to the underlying stream in one call and is
		 * counted once by len; FilterOutputStream's inherited version would write byte by byte
		 * through write(int).
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
		}

		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
		}
	}

}
