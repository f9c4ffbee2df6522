/*
 * Builds the resource package so that the resource ids stay those of a checked-in R.java. main
 * first reads that R.java with readR and lists the resources under src/main/res with scanRes. It
 * then writes ids.xml and public.xml into a copy of the res tree and runs aapt on that copy. Last
 * it rereads the R.java that aapt made and compares the values. The order matters: public.xml must
 * be in target/res before aapt reads the tree, and the comparison reads aapt's output.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Packages the manifest and resources with aapt, keeping the ids of the given R.java: it pins
 * them with a generated public.xml (beside a copy of src/main/res), then fails when aapt's own R gives any of them another value.
 * It also takes androidx.test:monitor's classes.jar out of its AAR for the tests.
 */
public class AaptBuild {

	static final String GIVEN_R = "src/main/java/com/selterex/R.java";
	static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	public static void main(String[] args) throws Exception {
		Map<String, Map<String, String>> given = readR(new File(GIVEN_R));
		Map<String, Map<String, String>> present = scanRes(new File("src/main/res"));
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
		StringBuilder idXml = new StringBuilder(head);
		// Each id of the given R is declared here, so aapt defines it even when no layout creates
		// it, and its public entry below has a resource to point at.
		for (String name : given.get("id").keySet()) {
			idXml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
		}
		StringBuilder pub = new StringBuilder(head);
		Map<String, String> idNames = new TreeMap<>();
		// The id map is taken from R.java rather than from res/, so every given id gets a public
		// entry.
		given.get("id").keySet().forEach(name -> idNames.put(name, name));
		present.put("id", idNames);
		for (Map.Entry<String, Map<String, String>> type : present.entrySet()) {
			Map<String, String> ids = given.getOrDefault(type.getKey(), new TreeMap<>());
			for (Map.Entry<String, String> res : type.getValue().entrySet()) {
				// Keys from scanRes already spell '.' as '_', as R.java does. A resource that has
				// no constant in R.java stops the build, because it could not be given a fixed id.
				String id = ids.get(res.getKey().replace('.', '_'));
				if (id == null) {
					throw new IllegalStateException("not in R.java: " + type.getKey() + "/" + res.getKey());
				}
				// Example: a style Theme.App whose R name Theme_App holds 0x7f0c0001 gives a
				// public element with type style, name Theme.App and id 0x7f0c0001.
				pub.append("  <public type=\"").append(type.getKey()).append("\" name=\"")
						.append(res.getValue()).append("\" id=\"").append(id).append("\"/>\n");
			}
		}
		pub.append("</resources>\n");
		File gen = new File("target/res/values");
		// The copy fills target/res, so both generated files land in its values directory beside
		// the copied files, and src/main/res itself is never written.
		copy(new File("src/main/res"), new File("target/res"));
		Files.write(new File(gen, "ids.xml").toPath(), (idXml + "</resources>\n").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(gen, "public.xml").toPath(), pub.toString().getBytes(StandardCharsets.UTF_8));
		new File("target/aapt-r").mkdirs();
		// -m makes aapt create package directories under -J, so its R.java appears at the path
		// read below. -f overwrites the previous resources.ap_, and -I resolves android:
		// references against the framework package.
		Process p = new ProcessBuilder("aapt", "package", "-f", "-m",
				"-M", "src/main/AndroidManifest.xml", "-S", "target/res",
				"-I", FRAMEWORK, "-F", "target/resources.ap_", "-J", "target/aapt-r").inheritIO().start();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("aapt failed");
		}
		Map<String, Map<String, String>> made = readR(new File("target/aapt-r/com/selterex/R.java"));
		int differ = 0;
		// Only names found in both R files are compared. equalsIgnoreCase lets 0x7F0C0001 match
		// 0x7f0c0001. Every difference is printed before the build fails, so one run lists them
		// all.
		for (Map.Entry<String, Map<String, String>> type : made.entrySet()) {
			Map<String, String> ids = given.getOrDefault(type.getKey(), new TreeMap<>());
			for (Map.Entry<String, String> res : type.getValue().entrySet()) {
				String want = ids.get(res.getKey());
				if (want != null && !want.equalsIgnoreCase(res.getValue())) {
					System.err.println("id differs: R." + type.getKey() + "." + res.getKey() + " is "
							+ res.getValue() + ", R.java has " + want);
					differ++;
				}
			}
		}
		if (differ > 0) {
			throw new IllegalStateException(differ + " resource ids differ from R.java");
		}
		extract("target/aar/monitor.aar", "classes.jar", new File("target/aar/classes.jar"));
	}

	/** type -> name -> value of each int constant of an R.java. */
	static Map<String, Map<String, String>> readR(File file) throws Exception {
		Map<String, Map<String, String>> r = new TreeMap<>();
		String type = null;
		// A class line other than R itself starts a new type map. Fields seen before the first
		// inner class are skipped, because type is still null.
		Pattern cls = Pattern.compile("class (\\w+) \\{");
		// Example: the line "int main_home = 0x7f020003;" stores main_home mapped to 0x7f020003.
		// int[] fields don't match, because '[' follows int.
		Pattern field = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
		for (String line : Files.readAllLines(file.toPath())) {
			Matcher m = cls.matcher(line);
			if (m.find() && !m.group(1).equals("R")) {
				type = m.group(1);
				r.put(type, new TreeMap<>());
			}
			m = field.matcher(line);
			if (type != null && m.find()) {
				r.get(type).put(m.group(1), m.group(2));
			}
		}
		return r;
	}

	/** type -> R name -> resource name of each resource under res/. */
	static Map<String, Map<String, String>> scanRes(File res) throws Exception {
		Map<String, Map<String, String>> found = new TreeMap<>();
		Pattern value = Pattern.compile("<(string|color|dimen|style|attr|declare-styleable)\\s+name=\"([^\"]+)\"");
		for (File dir : res.listFiles()) {
			// The type is the directory name up to its first '-'. So drawable-hdpi and
			// drawable-xhdpi share one map, and a file found in both gives one entry.
			String type = dir.getName().split("-")[0];
			for (File f : dir.listFiles()) {
				if (!type.equals("values")) {
					// Drops the extension and a .9 before it: main_home.9.png and main_home.png
					// both give main_home.
					String name = f.getName().replaceAll("(\\.9)?\\.\\w+$", "");
					found.computeIfAbsent(type, k -> new TreeMap<>()).put(name, name);
					continue;
				}
				Matcher m = value.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				while (m.find()) {
					// declare-styleable names get no entry. Other value names keep their dots in
					// the map value for public.xml and use '_' in the key, as R.java spells them.
					if (!m.group(1).equals("declare-styleable")) {
						found.computeIfAbsent(m.group(1), k -> new TreeMap<>())
								.put(m.group(2).replace('.', '_'), m.group(2));
					}
				}
			}
		}
		return found;
	}

	/**
	 * Recurses into subdirectories and overwrites files already present in the target.
	 */
	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory()) {
				copy(f, new File(to, f.getName()));
			} else {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * Streams one entry of the archive into the file. The archive and both streams are closed even
	 * when copying fails.
	 */
	static void extract(String zip, String entry, File to) throws Exception {
		try (ZipFile z = new ZipFile(zip); InputStream in = z.getInputStream(z.getEntry(entry));
				FileOutputStream out = new FileOutputStream(to)) {
			in.transferTo(out);
		}
	}
}
