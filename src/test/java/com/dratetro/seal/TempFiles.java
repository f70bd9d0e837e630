/*
 * Test helper that lets a test run a job and assert that the job leaves nothing new behind. It
 * takes a snapshot before and after the job. Each snapshot holds the paths in the JVM temp
 * directory that start with a "temp" prefix and, where /proc/self/fd exists, the open descriptors
 * of this process that point at such paths. Anything present before the job is ignored, so
 * leftovers from earlier runs do not fail a test.
 */
package com.dratetro.seal;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * 测试辅助：检查生成方法用完的临时文件已删除、已关闭
 */
public final class TempFiles {
    /**
     * Private so the class is used only through its static method.
     */
    private TempFiles() {
    }

    /**
     * 临时目录里以 temp 开头的文件，以及本进程仍打开着的这类文件（Linux 的 /proc/self/fd）
     */
    private static Set<String> found() throws IOException {
        // Canonical form of the temp directory plus the separator and "temp", so the startsWith
        // checks below also match symlink targets, which come back as real paths.
        String temp = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath() + File.separator + "temp";
        Set<String> found = new HashSet<>();
        for (File file : new File(temp).getParentFile().listFiles()) {
            if (file.getPath().startsWith(temp)) {
                found.add(file.getPath());
            }
        }
        // Null where /proc is absent, such as on non-Linux systems; the empty array below then
        // turns the descriptor check into a no-op.
        File[] descriptors = new File("/proc/self/fd").listFiles();
        for (File descriptor : descriptors == null ? new File[0] : descriptors) {
            try {
                String target = Files.readSymbolicLink(descriptor.toPath()).toString();
                if (target.startsWith(temp)) {
                    // The "open " prefix keeps an open handle distinct from the file entry with
                    // the same path, so both can show up in the failure message.
                    found.add("open " + target);
                }
            } catch (IOException e) {
                // 描述符已关闭
            }
        }
        return found;
    }

    /**
     * 运行 job，断言它没有留下临时文件或打开的句柄
     */
    public static void assertNoneLeft(Runnable job) throws IOException {
        Set<String> before = found();
        job.run();
        Set<String> left = found();
        // Only entries that appeared during the job remain; a file that is deleted but still open
        // shows up as its "open " entry.
        left.removeAll(before);
        assertTrue("left behind: " + left, left.isEmpty());
    }
}
