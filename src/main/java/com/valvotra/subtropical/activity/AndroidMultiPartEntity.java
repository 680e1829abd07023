/*
 * Wraps a multipart HTTP body so that serialising it reports progress. writeTo hands the parent a
 * CountingOutputStream around the real stream, and that stream passes the running byte total to
 * the ProgressListener after every write.
 */
package com.valvotra.subtropical.activity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * This class is a wrapper class of the original org.apache.http.entity.mime.MultipartEntity.
 * Its purpose is to enable the tracking of progress during a HTTP multipart upload.
 */
public class AndroidMultiPartEntity extends MultipartEntity {


	public interface ProgressListener {
		void transferred(long num);
	}

	/**
	 * A new counter is made on each writeTo call, so the count restarts at zero every time the
	 * body is written.
	 */
	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
		                            final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		/**
		 * Overridden so a chunk is forwarded in one call and counted by len, instead of
		 * FilterOutputStream's byte-by-byte path. For example, chunks of 4096 and then 100 bytes
		 * report 4096 and then 4196.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			// The listener receives the cumulative total, not the chunk size, and runs on the
			// writing thread. A null listener fails here on the first write.
			this.listener.transferred(this.transferred);
		}

		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

	private final ProgressListener listener;

	public AndroidMultiPartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}
}
