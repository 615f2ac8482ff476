/*
 * Manages voice audio on external storage under one base folder. Downloaded pack archives sit in
 * the download folder, and per-word .voc files are extracted from them into the voice folder.
 * hasVoiceFile maps a word to its relative voice path. When that file is absent or too small, it
 * starts an UnzipTask that pulls the single entry and may pass the whole archive to UnzipHandler
 * for full extraction. Another group of methods maps word-book and phrase-book indexes to pack
 * names and filters out packs already on disk or, when asked, already downloading. The static
 * unzipping flag is read by both extraction paths.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.BookLevelTable;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.download.VoicePackTask;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class VoiceFiles {
    public static String baseDir = Environment.getExternalStorageDirectory().toString() + "/iwordnet/";
    private static String voiceDir = baseDir + "voice/";
    public static String downloadDir = baseDir + "download/";
    public static String screenshotDir = baseDir + "screenshot/";
    public static String wordGroupDir = "wordgroup/";
    /**
     * Checked by startUnzip and UnzipTask before starting work; unzipInBackground sets it to false
     * right after launching its thread.
     */
    public static boolean unzipping = false;

    public static boolean hasVoiceFile(final Context context, final Word wordItem) {
        String fileName = "";
        if (wordItem.getHaveAudioUs() == 1 || wordItem.getHaveAudioUs() == 2) {
            // Flags 1 and 2 use the lowercased first letter as subfolder, so lemma Apple gives
            // a/Apple.voc. The lemma must be non-empty for substring to succeed.
            fileName = wordItem.getLemma().substring(0, 1).toLowerCase(Locale.getDefault()) + "/" + wordItem.getLemma() + ".voc";
        } else if (wordItem.getHaveAudioUs() == 50) {
            String wordId = wordItem.getWordId() + "";
            wordId = new String(wordId);
            // Flag 50 buckets files by the last two digits of the id: word id 12345 gives
            // wordgroup/45/12345.voc. The id needs at least two digits for this substring.
            String subFileName = wordId.substring(wordId.length() - 2, wordId.length());
            fileName = wordGroupDir + subFileName + "/" + wordItem.getWordId() + ".voc";
            AppLogger.logDebug("音频文件为:" + wordItem.getWordId() + ",subFileName=" + subFileName + ",path=" + fileName);
        } else {
            return false;
        }
        final File voice = new File(voiceDir + fileName);
        // A file of 1024 bytes or less counts as absent, so a truncated extraction triggers
        // another unzip. The method still returns false in that case, because the unzip runs on
        // its own thread.
        if (voice.exists() && voice.length() > 1024) {
            return true;
        } else {
            startUnzip(context, wordItem, fileName);
        }
        return false;
    }

    /**
     * 启动解压语音文件的线程
     */
    private static void startUnzip(final Context context, final Word wordItem, final String relativePath) {
        final long newThreadStart = System.currentTimeMillis();
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a thread that has one, such as the main thread.
        final Handler h = new UnzipHandler(newThreadStart);
        if (!unzipping) {
            AppLogger.logDebug("进入到checkShouldUnZip");
            new Thread(new UnzipTask(wordItem, context, relativePath, h)).start();
        }
    }

    /**
     * 找到当前词表所属levelBook的index中最小的一个book
     */
    public static int findBookLevelIndex(int wordId, Context context) {
        int minLevelBook = VocabularyDao.getInstance(context).getBookIdOfWord(wordId);
        int index = -1;
        // Returns the first level position whose mapped id equals the word's book id, or -1 when
        // none matches. The else branch only keeps -1 until a match is found.
        for (int i = 0; i < BookLevelTable.levels.length; i++) {
            int currentLevelBook = ViewUtils.mapLegacyId(i);
            if (currentLevelBook == minLevelBook) {
                index = i;
                break;
            } else {
                index = -1;
            }
        }
        AppLogger.logDebug("minLevelBookIndex=" + index);
        return index;
    }

    public static String getVoiceSuffix(int wordBookIndex) {
        String Suffix = null;
        // Returns null for an index that matches no case and no range, for example 22.
        switch (wordBookIndex) {
            case 18:
            case 20: // zhongkao
                Suffix = ".wg_zk_voc";
                break;
            case 19: // gaokao
            case 21:
                Suffix = ".wg_gk_voc";
                break;
            case 101:
            case 102: // cet4
                Suffix = ".wg_cet4_voc";
                break;
            case 103:
            case 104:
            case 105: // postgraduate
                Suffix = ".wg_ky_voc";
                break;
            case 106: // cet6
            case 107:
                Suffix = ".wg_cet6_voc";
                break;
            case 108:
            case 109: // ielts
                Suffix = ".wg_ielts_voc";
                break;
            // Control falls into default for 110 and 111. Their values lie outside every range
            // there, so they keep the TOEFL suffix.
            case 110: // toefl
            case 111://TOEFL_IT
                Suffix = ".wg_toefl_voc";
            default:
                // The ranges 23 to 44 and 57 to 81 give the junior suffix, and 45 to 56 and 82 to
                // 100 the senior suffix. These are the same ranges as the textbook packs in
                // getPacksToDownload.
                if (wordBookIndex >= 23 && wordBookIndex <= 44 || wordBookIndex >= 57 && wordBookIndex <= 81) {
                    // junior
                    Suffix = ".wg_junior_pt_voc";
                } else if (wordBookIndex >= 45 && wordBookIndex <= 56 || wordBookIndex >= 82 && wordBookIndex <= 100) {
                    // senior
                    Suffix = ".wg_senior_pt_voc";
                }
                break;
        }
        return Suffix;
    }

    /**
     * Builds the same path as hasVoiceFile but neither checks nor extracts anything. For any other
     * audio flag the result is the voice folder path itself.
     */
    public static File getVoiceFile(Word wordItem) {
        String fileName = "";
        if (wordItem.getHaveAudioUs() == 1 || wordItem.getHaveAudioUs() == 2) {
            fileName = wordItem.getLemma().substring(0, 1).toLowerCase(Locale.getDefault()) + "/" + wordItem.getLemma() + ".voc";
        } else if (wordItem.getHaveAudioUs() == 50) {
            String wordId = wordItem.getWordId() + "";
            wordId = new String(wordId);
            String subFileName = wordId.substring(wordId.length() - 2, wordId.length());
            fileName = wordGroupDir + subFileName + "/" + wordItem.getWordId() + ".voc";
        }

        return new File(voiceDir + fileName);
    }

    public static boolean hasPendingVoicePacks(Context context, boolean allowStart) {
        // With allowStart true, packs already downloading are not counted as pending.
        return getPendingVoicePacks(allowStart, true, context).size() > 0;
    }

    public static Set<String> getPendingVoicePacks(boolean allowStart, boolean checkPhrase, Context context) {
        int wordBookIndex = AppSettings.getWordBookIndex(context);
        int phraseBookIndex = AppSettings.getPhraseBookIndex(context);
        Set<String> set = new TreeSet<String>();
        // Word-book and phrase-book packs for the current settings go into one sorted set, so a
        // pack needed by both appears once. allowStart is passed on as the isForCurrentStudy
        // argument, and isPackMissing treats that as its own allowStart.
        set.addAll(getPacksToDownload(wordBookIndex, allowStart));
        set.addAll(getVoicePacksByLevel(phraseBookIndex, allowStart));
        if (checkPhrase) {
            if (isPackMissing(VocabPack.BASIC_VOICE, allowStart, true)) {
                set.add(VocabPack.BASIC_VOICE.getName());
            }
        }
        return set;
    }

    public static Set<String> getVoicePacksForLevel(int bookId, boolean isForCurrentStudy, boolean checkPhrase, int type) {
        // Type 1 selects the word-book rules, and any other value selects the phrase-book rules.
        if (type == 1) {
            return getPacksToDownload(bookId, isForCurrentStudy);
        } else {
            return getVoicePacksByLevel(bookId, isForCurrentStudy);
        }
    }

    private static Set<String> getVoicePacksByLevel(int bookId, boolean isForCurrentStudy) {
        Set<String> set = new TreeSet<String>();
        // Maps phrase-book indexes to exam phrase packs, and IELTS and TOEFL books also need the
        // advanced pack. Any other index yields an empty set.
        switch (bookId) {
            case 18: // zhongkao
            case 20:
                if (isPackMissing(VocabPack.ZHONGKAO_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.ZHONGKAO_PHRASE.getName());
                }
                break;
            case 19: // gaokao
            case 21:
                if (isPackMissing(VocabPack.GAOKAO_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.GAOKAO_PHRASE.getName());
                }
                break;
            case 101:
            case 102: // cet4
                if (isPackMissing(VocabPack.CET4_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.CET4_PHRASE.getName());
                }
                break;
            case 103:
            case 104:
            case 105: // postgraduate
                if (isPackMissing(VocabPack.POSTGRADUATE_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.POSTGRADUATE_PHRASE.getName());
                }
                break;
            case 106: // cet6
            case 107:
                if (isPackMissing(VocabPack.CET6_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.CET6_PHRASE.getName());
                }
                break;
            case 108:
            case 109: // ielts
                if (isPackMissing(VocabPack.IELTS_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.IELTS_PHRASE.getName());
                }
                if (isPackMissing(VocabPack.ADVANCED_VOICE, isForCurrentStudy, true)) {
                    set.add(VocabPack.ADVANCED_VOICE.getName());
                }
                break;
            case 110: // toefl
            case 111://TOEFL_IT
                if (isPackMissing(VocabPack.TOEFL_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.TOEFL_PHRASE.getName());
                }
                if (isPackMissing(VocabPack.ADVANCED_VOICE, isForCurrentStudy, true)) {
                    set.add(VocabPack.ADVANCED_VOICE.getName());
                }
                break;
            default:
                break;
        }
        return set;
    }

    /**
     * 解析并且获取当前等级的单词书需要下载的语音包
     * @return 需要下载的语音包集合,这里语音包如果已经下载直接给跳过
     */
    private static Set<String> getPacksToDownload(int bookId, boolean isForCurrentStudy) {
        Set<String> set = new TreeSet<String>();
        // Extended ids need only the basic pack. Otherwise the textbook ranges pick the junior or
        // senior pack, and 8 to 10, 13, 14 and 22 pick the advanced pack. Any other id yields an
        // empty set.
        if (ViewUtils.isExtendedId(bookId)) {
            if (isPackMissing(VocabPack.BASIC_VOICE, isForCurrentStudy, true)) {
                set.add(VocabPack.BASIC_VOICE.getName());
            }
        } else {
            if (bookId >= 23 && bookId <= 44 || bookId >= 57 && bookId <= 81) {
                // textbook
                if (isPackMissing(VocabPack.JUNIOR_TEXTBOOK_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.JUNIOR_TEXTBOOK_PHRASE.getName());
                }
            } else if (bookId >= 45 && bookId <= 56 || bookId >= 82 && bookId <= 100) {
                // textbook
                if (isPackMissing(VocabPack.SENIOR_TEXTBOOK_PHRASE, isForCurrentStudy, true)) {
                    set.add(VocabPack.SENIOR_TEXTBOOK_PHRASE.getName());
                }
            } else if (bookId >= 8 && bookId <= 10 || bookId == 22 || bookId == 13 || bookId == 14) {
                // advanced
                if (isPackMissing(VocabPack.ADVANCED_VOICE, isForCurrentStudy, true)) {
                    set.add(VocabPack.ADVANCED_VOICE.getName());
                }
            }
        }
        AppLogger.logDebug("需要下载的单词的语音包:" + set.toString());
        return set;
    }

    public static Set<String> getPacksForWord(Word wordItem, Context context) {
        Set<String> set = new TreeSet<String>();
        // Both flags are false, so a pack counts as missing whenever its files are incomplete,
        // even while it downloads, and the .voc and .basicandtofelvoc fallbacks in isPackComplete
        // are skipped.
        if (wordItem.getHaveAudioUs() == 1 && isPackMissing(VocabPack.BASIC_VOICE, false, false)) {
            set.add(VocabPack.BASIC_VOICE.getName());
        } else if (wordItem.getHaveAudioUs() == 2 && isPackMissing(VocabPack.ADVANCED_VOICE, false, false)) {
            set.add(VocabPack.ADVANCED_VOICE.getName());
        } else if (wordItem.getHaveAudioUs() == 50) {
            if (StudyPlan.isWordLearning(context) && VocabularyDao.getInstance(context).checkWordState(context, wordItem.getWordId(), 1)) {
                AppLogger.logDebug("属于当前单词书");
                set.addAll(getPendingVoicePacks(false, false, context));
            } else if (StudyPlan.isPhraseLearning(context) && VocabularyDao.getInstance(context).checkWordState(context, wordItem.getWordId(), 2)) {
                AppLogger.logDebug("属于当前词组书");
                set.addAll(getPendingVoicePacks(false, false, context));
            } else {
                AppLogger.logDebug("不属于当前单词书和词组书");
                set.addAll(getVoicePacksForLevel(findBookLevelIndex(wordItem.getWordId(), context), false, false, wordItem.getLemmaType()));
            }
        }
        return set;
    }

    /**
     * A pack is missing when it is not complete on disk and, with allowStart true, also not
     * currently running as a download task.
     */
    public static boolean isPackMissing(VocabPack pack, boolean allowStart, boolean checkOld) {
        if (allowStart) {
            if (isPackComplete(pack, checkOld) || VoicePackTask.isRunning(pack.getName())) {
                return false;
            } else {
                return true;
            }
        } else {
            if (isPackComplete(pack, checkOld)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isPackComplete(VocabPack pack, boolean checkOld) {
        boolean complete = true;
        String oldSuffix = null;
        String actualSuffix = null;
        // For the zhongkao and gaokao suffixes, an older .phrasevoc archive of at least 5242880
        // bytes (5 MB) is accepted first.
        if (pack.getFolderSuffix().equals(".wg_zk_voc")
                || pack.getFolderSuffix().equals(".wg_gk_voc")) {
            actualSuffix = downloadDir + pack.getFolderSuffix();
            oldSuffix = downloadDir + ".phrasevoc";
        } else {
            actualSuffix = downloadDir + pack.getFolderSuffix();
        }
        if (oldSuffix != null) {
            File f = new File(oldSuffix);
            if (f.exists() && f.length() >= 5242880L) {
                return complete;
            }
        }
        File f = new File(actualSuffix);
        // The pack's own archive must be strictly larger than its size in MB times 1048576 bytes.
        // For example, a size of 30 needs more than 31457280 bytes.
        if (f.exists() && f.length() > (int) pack.getSizeMb() * 1024 * 1024) {
            return complete;
        }
        // Only with checkOld and the .inside_cet6_hf_voc suffix are the two older archive names
        // tried against the same threshold.
        if (!checkOld || !pack.getFolderSuffix().equals(".inside_cet6_hf_voc")) {
            complete = false;
            return complete;
        }
        f = new File(downloadDir + ".voc");
        if (f.exists() && f.length() > (int) pack.getSizeMb() * 1024 * 1024) {
            return complete;
        }
        f = new File(downloadDir + ".basicandtofelvoc");
        if (f.exists() && f.length() > (int) pack.getSizeMb() * 1024 * 1024) {
            return complete;
        }
        complete = false;
        return complete;
    }

    public static String getPackPath(VocabPack pack) {
        // Creates the download folder if needed, so callers can write the archive to the returned
        // path straight away.
        File baseP = new File(downloadDir);
        if (!baseP.exists()) {
            baseP.mkdirs();
        }
        return downloadDir + pack.getFolderSuffix();
    }

    public static boolean isDownloaded(String name) {
        return new File(downloadDir + name).exists();
    }

    public static String getDownloadPath(String downloadFileName) {
        File baseP = new File(downloadDir);
        if (!baseP.exists()) {
            baseP.mkdirs();
        }
        return downloadDir + downloadFileName;
    }

    public static String getVoiceDir() {
        File baseP = new File(voiceDir);
        if (!baseP.exists()) {
            baseP.mkdirs();
        }
        return voiceDir;
    }

    public static String getScreenshotDir() {
        File baseP = new File(screenshotDir);
        if (!baseP.exists()) {
            baseP.mkdirs();
        }
        return screenshotDir;
    }

    /**
     * Renames a file ending in .nc to the same path without that ending, so a.voc.nc becomes
     * a.voc, and returns the new path. Other names and null input return null.
     */
    public static String stripNcExtension(File f) {
        if (f != null && f.getAbsolutePath().endsWith(".nc")) {
            String newP = f.getAbsolutePath().substring(0, f.getAbsolutePath().length() - 3);
            f.renameTo(new File(newP));
            return newP;
        }
        return null;
    }

    /**
     * Looks up one entry by exact name and writes it under unzipPath. It returns false when the
     * entry is absent or resolves outside unzipPath, and in that case no file is created. An
     * IOException during the copy propagates to the caller.
     */
    public static boolean extractSingleEntry(File zipFile, String unzipPath, String filePath) throws IOException {
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        ZipEntry entry;
        byte[] buf = new byte[100 * 1024];
        ZipFile zipfile = new ZipFile(zipFile);
        entry = zipfile.getEntry(filePath);
        // The containment check runs before any output stream is opened, so a name containing ..
        // segments writes nothing.
        if (entry != null && !isInsideDir(unzipPath, new File(new File(unzipPath), entry.getName()))) {
            zipfile.close();
            Log.e("upSingleZipFile", "entry outside target dir:" + filePath);
            return false;
        }
        if (entry != null) {
            String entryName = entry.getName();
            dest = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(unzipPath, entryName)));
            is = new BufferedInputStream(zipfile.getInputStream(entry));
            int count = 0;
            while ((count = is.read(buf, 0, buf.length)) != -1) {
                dest.write(buf, 0, count);
            }
            is.close();
            dest.close();
            zipfile.close();
            Log.e("upSingleZipFile", filePath);

            return true;
        } else {
            zipfile.close();
            Log.e("upSingleZipFile", "voice file not exists:" + filePath);

        }
        return false;
    }

    /**
     * Extracts the whole pack on a new thread and returns at once; failures on that thread are
     * only printed.
     */
    public static void unzipInBackground(final File packFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    unzipAll(packFile, VoiceFiles.getVoiceDir());
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        unzipping = false;
    }

    /**
     * Walks every entry once. Directory entries are created and file entries are written through
     * resolveEntryFile, and any entry that resolves outside targetDir is skipped. sum counts every
     * entry, including directories and skipped ones, so the logged total can exceed the number of
     * files written.
     */
    public static void unzipAll(File zipFile, String targetDir) throws IOException {
        Log.e("upZipFile:" + zipFile.getName(), "开始解压缩");
        long currentTime = System.currentTimeMillis();
        long spendTime = 0;
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        ZipEntry entry;
        ZipFile zipfile = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> dir = zipfile.entries();
        byte[] buf = new byte[100 * 1024];
        int count;
        int sum = 0;

        while (dir.hasMoreElements()) {
            sum++;
            entry = ((ZipEntry) dir.nextElement());
            if (entry.isDirectory()) {
                String name = entry.getName();
                name = targetDir + name;
                // Reads the name's bytes back as GB2312, so folder names stored in that encoding
                // come out as stored.
                name = new String(name.getBytes("8859_1"), "GB2312");

                if (!isInsideDir(targetDir, new File(name))) {
                    continue;
                }
                new File(name).mkdir();

                continue;
            }
            String entryName = entry.getName();
            if (!isInsideDir(targetDir, new File(new File(targetDir), entryName))) {
                continue;
            }
            dest = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(targetDir, entryName)));
            is = new BufferedInputStream(zipfile.getInputStream(entry));
            count = 0;
            while ((count = is.read(buf, 0, buf.length)) != -1) {
                dest.write(buf, 0, count);
            }
            is.close();
            dest.close();
        }

        zipfile.close();
        spendTime = System.currentTimeMillis() - currentTime;
        Log.e("upZipFile:" + zipFile.getName(), "finish,总共解压" + sum + "个单词,用时" + spendTime);
    }

    private static boolean isInsideDir(String dir, File file) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison. Appending
        // the separator stops a sibling such as voice2 from matching the base voice. The base
        // itself counts as inside.
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public static File resolveEntryFile(String targetDir, String entryName) {
        // Every segment is decoded from its ISO-8859-1 bytes as GB2312, and parent folders are
        // created. For example, wordgroup/45/12345.voc gives targetDir/wordgroup/45/12345.voc with
        // both folders made, while a name without a slash creates nothing.
        String[] items = entryName.split("/");
        File target = new File(targetDir);
        if (items.length > 1) {
            for (int i = 0; i < items.length - 1; i++) {
                String subDir = items[i];
                try {
                    subDir = new String(subDir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                target = new File(target, subDir);
            }
            if (!target.exists()) {
                target.mkdirs();
            }
        }
        String finalFileName = items[items.length - 1];
        try {
            finalFileName = new String(finalFileName.getBytes("8859_1"), "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        target = new File(target, finalFileName);
        return target;
    }

    public static void migratePhraseFolder() {
        // Moves per-word files from the old phrase folder into 100 buckets named 00 to 99 under
        // wordgroup, the layout that hasVoiceFile reads. It only runs while the wordgroup folder
        // does not exist yet, so a later call does nothing. Each source file is deleted only when
        // its copy has the same length.
        long startTime = System.currentTimeMillis();
        File oldPhraseFolder = new File(voiceDir + "/phrase");
        if (oldPhraseFolder.exists() && oldPhraseFolder.length() > 0) {
            AppLogger.logDebug("phrase文件夹存在");
            File target = new File(voiceDir + wordGroupDir);
            if (!target.exists()) {
                target.mkdirs();
                // Indexes below 10 get a leading zero, so the buckets are 00 to 99 and match the
                // two-digit id suffix.
                for (int i = 0; i < 100; i++) {
                    String subFileName = null;
                    if (i < 10) {
                        subFileName = "0" + i + "";
                    } else {
                        subFileName = i + "";
                    }
                    String path = target.getPath() + "/" + subFileName;
                    new File(path).mkdirs();
                }
                AppLogger.logDebug("创建100个子文件夹成功");
                File[] oldPhraseVoiceFile = oldPhraseFolder.listFiles();
                AppLogger.logDebug("oldPhraseVoiceFile.size=" + oldPhraseVoiceFile.length);
                for (File f : oldPhraseVoiceFile) {
                    String name = f.getName();
                    // The bucket is the two characters before a four-character extension, so
                    // 12345.voc gives 45. Names shorter than six characters make substring throw.
                    String subFileName = name.substring(name.length() - 6, name.length() - 4);
                    String newPath = target.getPath() + "/" + subFileName + "/" + name;
                    copyFile(f.getPath(), newPath);
                    if (new File(newPath).length() == f.length()) {
                        deleteFile(f.getPath());
                    }
                }
                // File.delete fails on a non-empty folder, so the old folder disappears only if
                // every file was moved.
                oldPhraseFolder.delete();
            }
        }
        AppLogger.logError("迁移phrase文件夹耗时:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Copies in 1444-byte chunks. A missing source does nothing and any exception is only printed,
     * so callers check the result by comparing lengths, as migratePhraseFolder does.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) //文件存在时
            {
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错 ");
            e.printStackTrace();

        }
    }

    public static void deleteFile(String filePathAndName) {
        try {
            String filePath = filePathAndName;
            filePath = filePath.toString();
            File myDelFile = new File(filePath);
            myDelFile.delete();

        } catch (Exception e) {
            System.out.println("删除文件操作出错 ");
            e.printStackTrace();

        }

    }

    public static final boolean hasCustomWordBook(int type) {
        // A custom book counts only when the file named after type plus .txt exists in the
        // download folder and is non-empty; for example, type 3 checks 3.txt.
        String fileName = VoiceFiles.downloadDir + type + ".txt";
        AppLogger.logDebug("自定义单词书的路径:" + fileName);
        File f = new File(fileName);
        if (f.exists() && f.length() > 0) {
            return true;
        }
        return false;
    }
}
