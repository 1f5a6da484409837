// Stand-in for the Niagara host API (javax.baja.ui.CommandArtifact): what a command leaves to undo.
package javax.baja.ui;

/**
 * Empty here; Niagara's CommandArtifact declares undo and redo.
 */
public interface CommandArtifact
{
}
