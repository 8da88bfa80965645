/*
 * Extracts 7z archives into a target directory with commons-compress SevenZFile and reports
 * through DepressInterface callbacks posted to the main looper. The un7Z overloads build an
 * Un7zTask and run its start() on a new thread, returning the task so the caller can cancel it.
 * The syncUn7Z overloads run on the calling thread and return 0 or -1. A task first reads every
 * entry to sum the uncompressed size and check free space, then reads the entries again in order.
 * Each entry is written under the target after checking that it resolves inside it, or is skipped,
 * deferred through a .tmp file, or deleted when outside the retained subdirectories. The cancel
 * flag is shared between the caller's thread and the worker.
 */
package com.valsavia.videntlibrary.utils.sevenz;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valsavia.videntlibrary.utils.AppTools;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.FileTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class Un7zTools {
	
	
	/**
	 * Every callback runs on the main thread via postInterface. onPrepare comes first, then
	 * onProgress with processed and total uncompressed bytes. onResult gets 0 on success, -1 on a
	 * read, open or write failure, or -2 when free space is short. onCancel is posted from
	 * cancel() itself.
	 */
	public static interface DepressInterface {
		void onPrepare();
		//当前，计数
		void onProgress( long current, long count );
		//错误码，0-正常，-1-解压缩出错，-2-空间不足
		void onResult( int errorCode );

		void onCancel();
	}

	/**
	 * When the callback implements this interface, clearData is called on the worker thread after
	 * the space check passes and before any entry is written.
	 */
	public static interface DepressInterfaceEx extends DepressInterface{
        void onOutOfDisk(long zipLength, long targetLength);
        void clearData();
    }
	
	/**
	 * Defaults here are no skip list and fileCover false, which means the space check counts the
	 * full uncompressed size.
	 */
	public static Un7zTask un7Z(String zipPath, String targetDir, DepressInterface cb)
	{
        return un7Z(zipPath, targetDir, (List<String>)null, cb);
	}
	
	public static Un7zTask un7Z(String zipPath, String targetDir, List<String> skipNames,  DepressInterface cb)
	{
		return un7Z(zipPath, targetDir, skipNames, false, cb);
	}
	
	public static Un7zTask un7Z(String zipPath, String targetDir, boolean fileCover, DepressInterface cb)
	{
		return un7Z(zipPath, targetDir, (List<String>)null, fileCover, cb);
	}
	
	/**
	 * Each call starts its own plain Thread. The returned task may still be running, and cancel()
	 * on it stops extraction at the next entry or buffer.
	 */
	public static Un7zTask un7Z(String zipPath, String targetDir, List<String> skipNames, boolean fileCover, DepressInterface cb)
	{
		Un7zTask task = new Un7zTask(zipPath, targetDir, skipNames, fileCover, cb);
		new Thread() {
			@Override
			public void run() {
				task.start();
			}
		}.start();	
		return task;
	}


	/**
	 * Passes a null retainDirs, so every written file is kept.
	 */
	public static Un7zTask un7Z(String zipPath, String targetDir, List<String> skipNames, List<String> lastCopy, boolean fileCover, DepressInterface cb)
	{
	    return un7Z(zipPath, targetDir, skipNames, lastCopy,null, fileCover, cb);
    }

    public static Un7zTask un7Z(String zipPath, String targetDir, List<String> skipNames, List<String> lastCopy, List<RetainDir> retainDirs, boolean fileCover, DepressInterface cb)
	{
		Un7zTask task = new Un7zTask(zipPath, targetDir, skipNames, lastCopy, retainDirs, fileCover, cb);
		new Thread() {
			@Override
			public void run() {
				task.start();
			}
		}.start();
		return task;
	}

    /**
     * The password is encoded as UTF-16LE bytes for SevenZFile. A null password throws inside the
     * try and leaves pwd null, so the archive is then opened without one.
     */
    public static Un7zTask un7Z(String password, String zipPath, String targetDir, DepressInterface cb)
    {
        Un7zTask task = new Un7zTask(zipPath, targetDir, cb);
        try {
            task.pwd = password.getBytes("utf-16LE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread() {
            @Override
            public void run() {
                task.start();
            }
        }.start();
        return task;
    }
	
	/**
	 * Runs on the caller's thread, but callbacks are still posted to the main looper. Called from
	 * the main thread, they are delivered only after this method returns.
	 */
	public static int syncUn7Z(String zipPath, String targetDir, DepressInterface cb)
	{
		Un7zTask task = new Un7zTask(zipPath, targetDir, cb);
		return task.start();
	}

    public static int syncUn7Z(String password, String zipPath, String targetDir, DepressInterface cb)
    {
        Un7zTask task = new Un7zTask(zipPath, targetDir, cb);
        try {
            task.pwd = password.getBytes("utf-16LE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task.start();
    }
	
	/**
	 * A parent prefix paired with the child prefixes that may be kept under it; matching is done
	 * by retained() on archive entry names.
	 */
	public static class RetainDir{
        private String parent;
        private List<String> child;

        public String getParent() {
            return parent;
        }

        public RetainDir setParent(String parent) {
            this.parent = parent;
            return this;
        }

        public List<String> getChild() {
            return child;
        }

        public RetainDir setChild(List<String> child) {
            this.child = child;
            return this;
        }

        @Override
        public String toString() {
            return "\n" +
                    "    RetainDir{\n"+
                    "        parent=\"" + parent + "\"\n" +
                    "        child=" + child +"\n"+
                    "    }RetainDir\n";
        }
    }

	public static class Un7zTask {

		private String path7z;
		private String pathTarget;
		private List<String> skipFiles;
		private List<String> lastCopy;
        /**
         * Created only when lastCopy is non-empty. It maps each .tmp path to its final path, and
         * its insertion order is the order of the final copies.
         */
        private LinkedHashMap<String, String> lastCopyMap;
		private List<RetainDir> retainDirs;

		private DepressInterface depressInterface;

		/**
		 * Set by cancel() from another thread and read by the worker between entries and between
		 * buffers, hence volatile.
		 */
		private volatile boolean isCancel = false;
		private boolean workDone = false;
		
		private Handler handler;
		
		/**
		 * Open only while startDepress runs. copyEntryFile reads the current entry's data from it,
		 * so it must follow getNextEntry.
		 */
		private SevenZFile zipFile;
		
		/**
		 * Set after countOutLength opens the archive with a password, so createZipFile keeps using
		 * the password on the second pass.
		 */
		boolean pwdNeeded = false;
		byte[] pwd = null;
		 
		private boolean fileCover = false;
		
		/**
		 * Bytes that must stay free on the target volume beyond the extracted data; the shorter
		 * constructors pass 512 * 1024 * 1024 = 536,870,912.
		 */
		private long reservedSize = 0;
		/**
		 * Total uncompressed size of non-directory entries; it is the count passed to onProgress.
		 */
		private long length = 0;
		private long finish = 0;
		/**
		 * Time of the last progress post, in elapsedRealtime milliseconds, used to throttle
		 * onProgress to roughly one call per second.
		 */
		private long time = 0;
        /**
         * Cleared when the archive contains an entry ending in the flag file name; while true,
         * copyEntryFile may change certain target file names.
         */
        private boolean needHashName = true;

		private static final String noxNameFlagName = "noxname.txt";   // .nox目录下的标志文件名称
		
		public Un7zTask(String path7z, String pathTarget, List<String> skipFiles, List<String> lastCopy, List<RetainDir> retainDirs,
                        boolean fileCover, long reservedSize, DepressInterface di)
		{
            // Bound to the main looper whichever thread builds the task, so every callback lands
            // on the main thread.
            handler = new Handler(Looper.getMainLooper());
            this.path7z = path7z;
            this.pathTarget = pathTarget;
            this.skipFiles = skipFiles;
            this.lastCopy = lastCopy;
            this.retainDirs = retainDirs;
            this.depressInterface = di;
            this.fileCover = fileCover;
            this.reservedSize = reservedSize;
            if (this.lastCopy != null && !this.lastCopy.isEmpty()){
                this.lastCopyMap = new LinkedHashMap<>();
            }

		}
		public Un7zTask(String path7z, String pathTarget, List<String> skipFiles, boolean fileCover, long reservedSize, DepressInterface di)
		{
		    this(path7z, pathTarget, skipFiles, null, null, fileCover, reservedSize, di  );

        }
		public Un7zTask(String path7z, String pathTarget, List<String> skipFiles, boolean fileCover, DepressInterface di)
		{
			this(path7z, pathTarget, skipFiles, fileCover, 512 * 1024 * 1024, di  );

		}
        public Un7zTask(String path7z, String pathTarget, List<String> skipFiles, List<String> lastCopy, List<RetainDir> retainDirs, boolean fileCover, DepressInterface di)
        {
            this(path7z, pathTarget, skipFiles, lastCopy, retainDirs, fileCover, 512 * 1024 * 1024, di);
        }
		public Un7zTask(String path7z, String pathTarget, List<String> skipFiles, DepressInterface di)
		{
            this(path7z, pathTarget, skipFiles, false, di);
		}

		public Un7zTask(String path7z, String pathTarget, DepressInterface di) {
			this(path7z, pathTarget, null, di);
		}

		/**
		 * Does nothing once the task has finished or is already cancelled. The worker then returns
		 * -1 at its next check and posts no onResult, so onCancel is the last callback.
		 */
		public void cancel(){
			if(isCancel || workDone){
				return;
			}
			isCancel =true;

			postInterface(3, depressInterface, 0, 0);
		}

		/**
		 * Compares the absolute target path, so skipFiles entries must match new File(pathTarget,
		 * entryName).getAbsolutePath(). Any entry ending in the flag file name is always skipped.
		 */
		private boolean skip(String path){
			if(path.endsWith(noxNameFlagName) || (skipFiles != null && skipFiles.contains(path))){
				return true;
			}else {
				return false;
			}
		}

        /**
         * With parent "a/" and child ["a/x"], the entry "a/x/1" is kept, "a/y" is rejected, and
         * "b/z" is kept because no parent matches. Only the first matching parent is consulted.
         */
        private boolean retained(String entryName){
		    if(retainDirs == null || retainDirs.isEmpty()) return true;
		    for (RetainDir retainDir : retainDirs){
                if(entryName.startsWith(retainDir.getParent())){
                    for (String child : retainDir.getChild()){
                        if(entryName.startsWith(child)) return true;
                    }
                    return false;
                }
            }
            return true;
        }

		/**
		 * Like skip(), this matches absolute target paths, not archive entry names.
		 */
		private boolean lastCopy(String path){
			return lastCopy != null && lastCopy.contains(path);
		}

		/**
		 * Marks the task done whatever the result, so cancel() after this point posts nothing.
		 */
		public int start()
		{
			int ret = startDepress();
			workDone = true;
			return ret;
		}
		/**
		 * The order is onPrepare, a size pass, the space check, clearData, then extraction. Each
		 * failure posts onResult with -1 or -2 and returns -1; success posts 0 and returns 0.
		 */
		private int startDepress() {
		    AppTools.threadSleep(500);
			postInterface(0, depressInterface, 0, 0);
			
			length = countOutLength(path7z);
			// Zero covers an unreadable archive, since countOutLength returns 0 on IOException,
			// and an archive holding only directories or empty files.
			if( length <= 0 )
			{
				postInterface(2, depressInterface, -1, 0);
				return -1;
			}

			//检查空间是否足够
			File targetDir = new File(pathTarget);
			if( !targetDir.exists()) {
			    targetDir.mkdirs();
            }
			long free = targetDir.getUsableSpace();
			// For example, with 200 MB to extract and fileCover false, the volume needs
			// 536,870,912 bytes plus 200 MB free. With fileCover true only the reserve is
			// required, because existing files are assumed to be overwritten.
			if(free < reservedSize + (fileCover? 0 : length )) {
                postInterface(2, depressInterface, -2, 0);
                return -1;
            }



			if( depressInterface instanceof DepressInterfaceEx ) {
				((DepressInterfaceEx)depressInterface).clearData();
			}
			
			DLog.Debuge("un7z", "start depress");
			SevenZArchiveEntry entry = null;
			try 
			{
				time = 0;
				postInterface(1, depressInterface, 0, 0);
				
				zipFile = createZipFile(new File(path7z));
				finish = 0;
				needHashName = true;

				//压缩包内存在标志文件时，不需要修改文件名
                long start = SystemClock.elapsedRealtime();
                // getEntries lists the entries from the archive header without moving the
                // getNextEntry position, so this scan does not disturb the extraction loop below.
                Iterable<SevenZArchiveEntry>entries = zipFile.getEntries();
                if (entries != null) {
                    for (SevenZArchiveEntry data : entries) {
                        String name = data.getName();
                        if (name.endsWith(noxNameFlagName)) {
                            needHashName = false;
                            break;
                        }
                    }
                }
                DLog.i("Un7zTools", "needHashName = "+needHashName+", spend time = "+(SystemClock.elapsedRealtime()-start));
				// Computed once, so each entry is compared against the same canonical base.
				String baseCanonical = new File(pathTarget, "").getCanonicalPath();
				while ((entry = zipFile.getNextEntry()) != null) {
					if (isCancel) {
						return -1;						
					}
					String entryName = entry.getName();
					
					File targetFile = new File(pathTarget, entryName);
					// Rejects entries such as "../x" whose canonical path leaves pathTarget. The
					// exception reaches the catch below and reports onResult(-1).
					if (!isInsideDir(baseCanonical, targetFile)) {
						throw new IOException("Entry is outside of the target dir: " + entryName);
					}

					String name = targetFile.getAbsolutePath();
					// Skipped bytes still count toward finish, so progress can reach the total.
					if(skip(name)){
						progressIncrement(entry.getSize());
						continue;
					}else if(lastCopy(name)){
						String pathLastCopy = targetFile.getAbsolutePath();
                        targetFile = new File(targetFile.getAbsolutePath()+".tmp");
                        lastCopyMap.put(targetFile.getAbsolutePath(), pathLastCopy);
					}

					// False means cancellation happened during a file's data; -1 is returned
					// without an onResult.
					if(!copyEntryFile(targetFile, entry)) return -1;
				}
                // Runs only if the loop finished. Each .tmp file is copied to its final path in
                // insertion order and then deleted.
                if (lastCopyMap != null && !lastCopyMap.isEmpty()){
                    for (Map.Entry<String, String> entry1 : lastCopyMap.entrySet()){
                        File sourceFile = new File(entry1.getKey());
                        FileTools.syncCopyFile(sourceFile, new File(entry1.getValue()),null);
                        sourceFile.delete();
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
				DLog.e("Un7zTools", "Un7zTask Exception 2 ="+e.toString());
                DLog.e("Un7zTools", "Un7zTask Exception 2 entry name ="+(entry == null ? "null" : entry.getName()));
				postInterface(2, depressInterface, -1, 0);
				return -1;

			} finally{
				// Runs on every exit, including cancellation and success, so the archive is always
				// closed before the method ends.
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				zipFile = null;
			}
			postInterface(2, depressInterface, 0, 0);			
			return 0;
		}

		/**
		 * With base "/data/x", the path "/data/xy/a" fails because the prefix used is "/data/x/",
		 * while "/data/x" itself passes as equal to the base.
		 */
		private static boolean isInsideDir(String baseCanonical, File file) throws IOException {
			String path = file.getCanonicalPath();
			String prefix = baseCanonical.endsWith(File.separator) ? baseCanonical : baseCanonical + File.separator;
			return path.equals(baseCanonical) || path.startsWith(prefix);
		}

		private boolean copyEntryFile(File targetFile, SevenZArchiveEntry entry) throws IOException{
            // This renaming applies only to .so files not starting with "libprogram", and to .oml
            // and .qml files, and only while needHashName is set.
            if(needHashName) {
                String name = targetFile.getName();
                int index;
                if ((name.endsWith(".so") && !name.startsWith("libprogram")) || name.endsWith(".oml") || name.endsWith(".qml")) {
                    if ((index = name.lastIndexOf(".")) > 0) {
                        String extension = name.substring(index);
                        String fileName = name.substring(0, index);
                        //修改文件名
                        targetFile = new File(targetFile.getParentFile(), extension);
                    }
                }
            }

			if ( entry.isDirectory() ) {
			    FileTools.mkdirs(targetFile);
			}else {
			    FileTools.createFile(targetFile);

                long fileLength = entry.getSize();
                byte[] buf = new byte[1024*64];
                int length;

                // An entry with size zero or less leaves an empty file created and reads no data.
                if(fileLength <= 0){

                    DLog.e("Un7zTools", "entry.getSize() <= 0: name:"+entry.getName());
                    return true;
                }

                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

                try {
                    // read returns the current entry's bytes until it reaches the entry's end.
                    // Each buffer of up to 64 KiB is flushed and counted toward progress.
                    while ((length = zipFile.read(buf)) > 0){
                        if (isCancel) {
                            return false;
                        }
                        outputStream.write(buf, 0, length);
                        outputStream.flush();
                        progressIncrement(length);
                    }
                } finally {
                    outputStream.close();
                }

                // Retention is decided on the archive entry name after the file is written, so a
                // dropped file's bytes are still counted in progress.
                if (!retained(entry.getName())){
                    FileTools.delete(targetFile);
                }
			}
			return true;
		}

		/**
		 * Because time starts at 0, the first call usually posts; later ones post only when more
		 * than 1000 ms have passed since the last post.
		 */
		private void progressIncrement(long increment) {
			finish += increment;
			long crt = SystemClock.elapsedRealtime();
			if( crt - time > 1000 ) {
				postInterface(1, depressInterface, finish, length);
				time = crt;
				DLog.e("depress", "current:" + finish + " count:" + length);
			}
		}
		
		/**
		 * 创建一个zip文件，只有在需要密码的时候，才加入key参数
		 */
		public SevenZFile createZipFile(File file) throws IOException
		{
			SevenZFile zf = null;
			// Uses the password form whenever a password was supplied; otherwise the archive is
			// opened without one.
			if (pwdNeeded || pwd != null) {
				zf = new SevenZFile(file, pwd);
			} else {
				zf = new SevenZFile(file);				
			}

			return zf;
		}

		/**
		 * Only codes 0 to 3 are forwarded: 0 maps to onPrepare, 1 to onProgress(msg, subMsg), 2 to
		 * onResult((int) msg) and 3 to onCancel. A null callback drops the call.
		 */
		private void postInterface(final int arg, final DepressInterface depressInterface, final long msg, final long subMsg) {
			if (depressInterface == null) {
				return;
			}
			
			if (arg < 0 || arg > 3) {
				return;
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					switch (arg) {
						case 0:
							depressInterface.onPrepare();
							break;

						case 1:
							depressInterface.onProgress(msg, subMsg);
							break;

						case 2:
							depressInterface.onResult((int)msg);
							break;

						case 3:
							depressInterface.onCancel();
							break;
						case 4:
						    if(depressInterface instanceof DepressInterfaceEx){
						        ((DepressInterfaceEx)depressInterface).onOutOfDisk(msg, subMsg);
                            }
							break;

						default:
							break;
					}
				}
			});
		}

		
		/**
		 * 计算出压缩文件解压完毕后的最终大小
		 */
		private long countOutLength(String path) {
			// Reads every entry header once and sums sizes of non-directory entries. Any
			// IOException makes the result 0.
			long length = 0;
			SevenZFile z7file = null;
			try {
				z7file = createZipFile(new File(path));
				SevenZArchiveEntry entry = z7file.getNextEntry();
				pwdNeeded = pwd != null;
		
				// A cancel during this pass stops the summing early and returns the partial total.
				while (entry != null && !isCancel) {
					if (!entry.isDirectory()) {
						length += entry.getSize();
					}
                    
					entry = z7file.getNextEntry();					
				}
				
			} catch (IOException e) {
				length = 0;
				e.printStackTrace();
				if (z7file == null) {
					return 0;
				}
				
				try {
					z7file.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} finally {
				if (z7file != null) {
					try {
						z7file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return length;
		}
	}
	
}
