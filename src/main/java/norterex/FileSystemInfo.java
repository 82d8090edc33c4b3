package norterex;

/**
 * What the program knows of the file system the repository lies in. Nothing is read from it yet.
 */
public final class FileSystemInfo {
}
