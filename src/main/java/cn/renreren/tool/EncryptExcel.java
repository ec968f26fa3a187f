/*
 * Reads a legacy .xls workbook, writes a password-encrypted copy of it, and prints "success" or
 * "error" plus the exception message.
 */
package cn.renreren.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class EncryptExcel {
	/**
	 * Takes the source path, destination path and password as the first three arguments; with
	 * fewer, indexing throws before the try block runs.
	 */
	public static void main(String[] args) {
		String excelPath = args[0];
		String excelExportPath = args[1];
		String password = args[2];
		FileInputStream fis = null;
		HSSFWorkbook wb = null;
		FileOutputStream fos = null;
		try {
			File excelFile = new File(excelPath);
			// A missing path or a directory skips the conversion, so no output file is written.
			if (excelFile.isFile()) {
				fis = new FileInputStream(excelFile);
				POIFSFileSystem fileSystem = new POIFSFileSystem(fis);
				wb = new HSSFWorkbook(fileSystem);
				// The thread-wide password makes the following write produce an encrypted workbook
				Biff8EncryptionKey.setCurrentUserPassword(password);
				fos=new FileOutputStream(excelExportPath);
				wb.write(fos);
				System.out.println("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("error" + e.getMessage());
		} finally {
			try {
				fis.close();
				if (fos != null) fos.close();
				// Clearing the password keeps later HSSF writes on this thread from being
				// encrypted.
				Biff8EncryptionKey.setCurrentUserPassword(null);
			} catch (Exception e2) {
				System.out.println("error" + e2.getMessage());
			}
		}
	}
}
