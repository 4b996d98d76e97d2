/*
 * Stand-in for DBMaker's native utility library dbaut.dbalib (a JNI library), which no registry serves.
 * Written in pure Java from the calls in com.dravaza.ut.JdmConfig and dbmaker.xml.XMLTransferMap.
 *
 * dmconfig.ini is a plain INI file: one [SECTION] per database, then KEY = value lines (keys and
 * section names match without regard to case; other lines are kept as they are).
 * A file name without a folder (such as "dmconfig.ini") lies in the config folder: the folder named
 * by the system property dmconfig.dir, else by the environment variable DMCONFIG, else the working folder.
 *
 * Strings come in as byte[] (String.getBytes(), or NUL-terminated) and go out NUL-terminated, in
 * fixed-size slots where the caller gives them (129 bytes per section name, 256 per item).
 * Every method returns 0 when it succeeds. A handle (long[]) names a section opened by procFileOpen,
 * held in memory and written back to its file by procFileClose when it was changed.
 * Value types are those of com.dravaza.ut.DbaUtDef: MSTR_TYP values are items separated by blanks
 * (double quotes keep blanks inside an item), FILE_TYP values are "name [offset] pages", ADRARRY_TYP
 * values are host[:port] items separated by blanks or commas; the others are text or numbers.
 */
package dbaut;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class dbalib {
  private static final int ERR_FILE = 1;      // file missing, unreadable or unwritable
  private static final int ERR_SECTION = 2;   // no such section (procCreate: already there)
  private static final int ERR_KEY = 3;       // no such key in the section
  private static final int ERR_HANDLE = 4;    // handle not open
  private static final int ERR_VALUE = 5;     // value not of the asked form, or handle opened read-only

  private static final int MSTR_TYP = 0xD100;
  private static final int NAME_SLOT = 129;
  private static final int SLOT = 256;

  private static final Map<Long, Open> opened = new ConcurrentHashMap<Long, Open>();
  private static final AtomicLong lastHandle = new AtomicLong();

  /** A KEY = value line, or (key null) any other line, kept as it was. */
  private static class Line {
    String key;
    String value;

    Line(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  /** A [name] and its lines; the lines before the first section have no name. */
  private static class Section {
    String name;
    List<Line> lines = new ArrayList<Line>();

    Section(String name) {
      this.name = name;
    }
  }

  private static class Open {
    File file;
    List<Section> sections;
    Section section;
    boolean writable;
    boolean changed;
  }

  public int procFilePath(byte[] fileName, byte[] outPath) {
    put(locate(fileName).getAbsolutePath(), outPath, 0, outPath.length);
    return 0;
  }

  public int procFileScan(byte[] fileName, byte[] sections, int[] count, int flag) {
    List<Section> all;
    try {
      all = read(locate(fileName));
    } catch (IOException e) {
      return ERR_FILE;
    }
    int n = 0;
    for (Section s : all) {
      if (s.name == null) continue;
      if (n == count[0]) break;
      put(s.name, sections, n * NAME_SLOT, NAME_SLOT);
      n++;
    }
    count[0] = n;
    return 0;
  }

  public int procCreate(byte[] fileName, byte[] dbName) {
    File f = locate(fileName);
    try {
      List<Section> all = f.exists() ? read(f) : new ArrayList<Section>();
      if (find(all, str(dbName)) != null) return ERR_SECTION;
      all.add(new Section(str(dbName)));
      write(f, all);
    } catch (IOException e) {
      return ERR_FILE;
    }
    return 0;
  }

  public int procCopySection(byte[] srcCfg, byte[] dstCfg, byte[] dbName) {
    File dst = locate(dstCfg);
    try {
      Section s = find(read(locate(srcCfg)), str(dbName));
      if (s == null) return ERR_SECTION;
      List<Section> all = dst.exists() ? read(dst) : new ArrayList<Section>();
      Section old = find(all, s.name);
      if (old != null) all.set(all.indexOf(old), s);
      else all.add(s);
      write(dst, all);
    } catch (IOException e) {
      return ERR_FILE;
    }
    return 0;
  }

  /** hBuf is the native library's work area; this stand-in keeps its state in Java instead. */
  public int procFileOpen(long[] handle, byte[] hBuf, byte[] fileName, byte[] dbName, byte[] options) {
    Open o = new Open();
    o.file = locate(fileName);
    try {
      o.sections = read(o.file);
    } catch (IOException e) {
      return ERR_FILE;
    }
    o.section = find(o.sections, str(dbName));
    if (o.section == null) return ERR_SECTION;
    o.writable = str(options).indexOf('+') >= 0;
    handle[0] = lastHandle.incrementAndGet();
    opened.put(handle[0], o);
    return 0;
  }

  public int procFileClose(long[] h) {
    Open o = h == null ? null : opened.remove(h[0]);
    if (o == null) return ERR_HANDLE;
    if (o.changed) {
      try {
        write(o.file, o.sections);
      } catch (IOException e) {
        return ERR_FILE;
      }
    }
    return 0;
  }

  public int procGetPara(long[] h, byte[] name, byte[] out, int type, int size) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    String v = value(o, name);
    if (v == null) return ERR_KEY;
    size = Math.min(size, out.length);
    if (type == MSTR_TYP) {
      Arrays.fill(out, 0, size, (byte)0);
      List<String> items = items(v);
      for (int i = 0; i < items.size() && (i + 1) * SLOT <= size; i++) {
        put(items.get(i), out, i * SLOT, SLOT);
      }
    } else {
      put(v, out, 0, size);
    }
    return 0;
  }

  public int procGetParaInt(long[] h, byte[] name, int[] out, int type) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    String v = value(o, name);
    if (v == null) return ERR_KEY;
    try {
      out[0] = Integer.parseInt(v);
    } catch (NumberFormatException e) {
      return ERR_VALUE;
    }
    return 0;
  }

  public int procGetParaLong(long[] h, byte[] name, long[] out, int type) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    String v = value(o, name);
    if (v == null) return ERR_KEY;
    try {
      out[0] = Long.parseLong(v);
    } catch (NumberFormatException e) {
      return ERR_VALUE;
    }
    return 0;
  }

  public int procGetParaFile(long[] h, byte[] name, byte[] fname, byte[] pagenum, int[] offset) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    String v = value(o, name);
    if (v == null) return ERR_KEY;
    List<String> items = items(v);
    if (items.size() < 2 || items.size() > 3) return ERR_VALUE;
    put(items.get(0), fname, 0, fname.length);
    put(items.get(items.size() - 1), pagenum, 0, pagenum.length);
    try {
      offset[0] = items.size() == 3 ? Integer.parseInt(items.get(1)) : -1;
    } catch (NumberFormatException e) {
      return ERR_VALUE;
    }
    return 0;
  }

  public int procGetParaAdrArray(long[] h, byte[] name, byte[] addr, int[] port) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    String v = value(o, name);
    if (v == null) return ERR_KEY;
    String[] items = v.split("[,\\s]+");
    for (int i = 0; i < items.length && i < port.length && (i + 1) * SLOT <= addr.length; i++) {
      int colon = items[i].lastIndexOf(':');
      try {
        port[i] = colon < 0 ? 0 : Integer.parseInt(items[i].substring(colon + 1));
      } catch (NumberFormatException e) {
        return ERR_VALUE;
      }
      put(colon < 0 ? items[i] : items[i].substring(0, colon), addr, i * SLOT, SLOT);
    }
    return 0;
  }

  public int procInsertInt(long[] h, byte[] name, int value, int type) {
    return set(h, name, Integer.toString(value));
  }

  /** For MSTR_TYP, value holds len items in 256-byte slots; otherwise len bytes of text. */
  public int procInsert(long[] h, byte[] name, byte[] value, int type, int len) {
    if (type != MSTR_TYP) return set(h, name, str(value, 0, Math.min(len, value.length)));
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len; i++) {
      String item = str(value, i * SLOT, SLOT);
      if (item.length() == 0) continue;
      if (sb.length() > 0) sb.append(' ');
      sb.append(item.indexOf(' ') >= 0 ? "\"" + item + "\"" : item);
    }
    return set(h, name, sb.toString());
  }

  public int procInsertFile(long[] h, byte[] name, byte[] fname, byte[] pagenum, int offset) {
    return set(h, name, str(fname) + (offset >= 0 ? " " + offset : "") + " " + str(pagenum));
  }

  public int procDelete(long[] h, byte[] name, int flag) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    if (!o.writable) return ERR_VALUE;
    Line l = line(o, name);
    if (l == null) return ERR_KEY;
    o.section.lines.remove(l);
    o.changed = true;
    return 0;
  }

  /** The stand-in's own backup name form: DB-FULLTIME-BKID-FILENAME. */
  public int getFormatBackupName(byte[] db, int dbLen, int bkId, byte[] fileName, byte[] outName,
      int fullBkIdTime) {
    String base = new File(str(fileName)).getName();
    put(str(db, 0, dbLen) + "-" + fullBkIdTime + "-" + bkId + "-" + base, outName, 0, outName.length);
    return 0;
  }

  /** The message file for prefix: prefix in the folder this library was loaded from (its messages ship beside it), else in the config folder. */
  public int utErrTable(byte[] outErrFile, byte[] prefix) {
    put(new File(messageDir(), str(prefix)).getAbsolutePath(), outErrFile, 0, outErrFile.length);
    return 0;
  }

  private static String messageDir() {
    URL self = dbalib.class.getResource("dbalib.class");
    try {
      if (self != null && "file".equals(self.getProtocol())) return new File(self.toURI()).getParent();
    } catch (URISyntaxException e) {
    }
    return configDir();
  }

  private static String configDir() {
    String dir = System.getProperty("dmconfig.dir");
    if (dir == null || dir.length() == 0) dir = System.getenv("DMCONFIG");
    if (dir == null || dir.length() == 0) dir = System.getProperty("user.dir");
    return dir;
  }

  private static File locate(byte[] fileName) {
    File f = new File(str(fileName));
    return f.getParent() == null ? new File(configDir(), f.getName()) : f;
  }

  private static List<Section> read(File f) throws IOException {
    List<Section> all = new ArrayList<Section>();
    Section s = new Section(null);
    all.add(s);
    for (String text : Files.readAllLines(f.toPath(), Charset.defaultCharset())) {
      String t = text.trim();
      int eq = t.indexOf('=');
      if (t.startsWith("[") && t.endsWith("]")) {
        s = new Section(t.substring(1, t.length() - 1).trim());
        all.add(s);
      } else if (eq > 0 && !t.startsWith(";") && !t.startsWith("#")) {
        s.lines.add(new Line(t.substring(0, eq).trim(), t.substring(eq + 1).trim()));
      } else {
        s.lines.add(new Line(null, text));
      }
    }
    return all;
  }

  private static void write(File f, List<Section> all) throws IOException {
    List<String> text = new ArrayList<String>();
    for (Section s : all) {
      if (s.name != null) text.add("[" + s.name + "]");
      for (Line l : s.lines) {
        text.add(l.key == null ? l.value : l.key + " = " + l.value);
      }
    }
    Files.write(f.toPath(), text, Charset.defaultCharset());
  }

  private static Section find(List<Section> all, String name) {
    for (Section s : all) {
      if (s.name != null && s.name.equalsIgnoreCase(name)) return s;
    }
    return null;
  }

  private static Line line(Open o, byte[] name) {
    String key = str(name);
    for (Line l : o.section.lines) {
      if (l.key != null && l.key.equalsIgnoreCase(key)) return l;
    }
    return null;
  }

  private static String value(Open o, byte[] name) {
    Line l = line(o, name);
    return l == null ? null : l.value;
  }

  /** Sets a key of a section opened for writing; a new key goes after the section's last key. */
  private static int set(long[] h, byte[] name, String value) {
    Open o = h == null ? null : opened.get(h[0]);
    if (o == null) return ERR_HANDLE;
    if (!o.writable) return ERR_VALUE;
    Line l = line(o, name);
    if (l != null) {
      l.value = value;
    } else {
      List<Line> lines = o.section.lines;
      int at = lines.size();
      while (at > 0 && lines.get(at - 1).key == null) at--;
      lines.add(at, new Line(str(name), value));
    }
    o.changed = true;
    return 0;
  }

  /** The items of a list value: separated by blanks, double quotes keep blanks inside an item. */
  private static List<String> items(String v) {
    List<String> items = new ArrayList<String>();
    Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(v);
    while (m.find()) {
      items.add(m.group(1) != null ? m.group(1) : m.group(2));
    }
    return items;
  }

  private static String str(byte[] b) {
    return str(b, 0, b.length);
  }

  /** The text in b[off..off+len), up to the first NUL. */
  private static String str(byte[] b, int off, int len) {
    int end = off;
    while (end < off + len && end < b.length && b[end] != 0) end++;
    return new String(b, off, end - off);
  }

  /** Puts s NUL-terminated into the slot out[off..off+len), cut to fit, the rest of the slot zeroed. */
  private static void put(String s, byte[] out, int off, int len) {
    byte[] b = s.getBytes();
    int n = Math.min(b.length, len - 1);
    System.arraycopy(b, 0, out, off, n);
    Arrays.fill(out, off + n, off + len, (byte)0);
  }
}
