/*
 * Holds everything needed for an AnnotateView and builds one only when create is called, which
 * annotate does through UiExecutor.call.
 */
package norterex;

final class BlameResultFactory implements ResultFactory {

    final AnnotateRequest source;
    final FileSystemInfo fileSystemInfo;
    final BlameStructure structure;
    final CommitHash commit;
    final GitContext context;

    BlameResultFactory(
        final AnnotateRequest source,
        final FileSystemInfo fileSystemInfo,
        final BlameStructure structure,
        final CommitHash commit, final GitContext context) {
        this.source = source;
        this.fileSystemInfo = fileSystemInfo;
        this.structure = structure;
        this.commit = commit;
        this.context = context;
    }

    /**
     * The display name is the relative path, plus "@" and the commit's text form when a commit was
     * resolved, as in dir/File.java@ followed by that text.
     */
    public AnnotateView create() {
        return new AnnotateView(source, fileSystemInfo, structure,
            DisplayNames.of(source.getPath().toRelativePath() + (commit != null ? "@" + Hashes.toText(commit) : "")),
            context, context.getSettings().get());
    }
}
