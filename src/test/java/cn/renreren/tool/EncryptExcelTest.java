package cn.renreren.tool;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFRow;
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
		File export = new File(dir.getRoot(), "encrypted.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			HSSFRow row = wb.createSheet().createRow(0);
			row.createCell(0).setCellValue("name");
			row.createCell(1).setCellValue(42);
			wb.write(source);
		}
		EncryptExcel.main(new String[] { source.getPath(), export.getPath(), "secret" });
		try (FileInputStream fis = new FileInputStream(export)) {
			new HSSFWorkbook(fis);
			fail("opened without a password");
		} catch (EncryptedDocumentException expected) {
		}
		Biff8EncryptionKey.setCurrentUserPassword("secret");
		try (FileInputStream fis = new FileInputStream(export); HSSFWorkbook wb = new HSSFWorkbook(fis)) {
			HSSFRow row = wb.getSheetAt(0).getRow(0);
			assertEquals("name", row.getCell(0).getStringCellValue());
			assertEquals(42, row.getCell(1).getNumericCellValue(), 0);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
	}

	@Test
	public void missingSourceWritesNothing() {
		File export = new File(dir.getRoot(), "encrypted.xls");
		EncryptExcel.main(new String[] { export.getPath() + ".missing", export.getPath(), "secret" });
		assertFalse(export.exists());
	}
}
