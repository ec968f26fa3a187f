/*
 * Tests EncryptExcel.main with source path, target path and password arguments. One test encrypts
 * a one-cell workbook and checks it opens only with the password; the other passes an invalid
 * source and checks that standard output starts with "error".
 */
package cn.renreren.tool;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptExcelTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void encryptsCopyWithPassword() throws Exception {
		File source = dir.newFile("source.xls");
		// Only a path; the tool must create this file itself.
		File export = new File(dir.getRoot(), "encrypted.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			wb.createSheet().createRow(0).createCell(0).setCellValue("name");
			wb.write(source);
		}
		EncryptExcel.main(new String[] { source.getPath(), export.getPath(), "secret" });
		try (FileInputStream fis = new FileInputStream(export)) {
			new HSSFWorkbook(fis);
			// Reached only if the copy opened without a password.
			fail();
		} catch (EncryptedDocumentException expected) {
		}
		// POI keeps this password for later workbook loads, so it is cleared in finally to leave
		// other tests unaffected.
		Biff8EncryptionKey.setCurrentUserPassword("secret");
		try (FileInputStream fis = new FileInputStream(export); HSSFWorkbook wb = new HSSFWorkbook(fis)) {
			assertEquals("name", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
	}

	@Test
	public void invalidSourceReportsError() throws Exception {
		// An empty file, which is not a valid workbook.
		File source = dir.newFile("source.xls");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			EncryptExcel.main(new String[] { source.getPath(), source.getPath() + ".enc", "secret" });
		} finally {
			// Restored in finally so later tests still print to the console.
			System.setOut(stdout);
		}
		assertTrue(out.toString().startsWith("error"));
	}
}
