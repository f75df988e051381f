/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package nl.cyrator.ui.logic.fileprovider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
