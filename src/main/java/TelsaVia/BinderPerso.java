/*
 * A plain holder: the three values are set once in the constructor and only read back; nom_class
 * holds a Class, not an instance.
 */
package TelsaVia;

/**
 * One menu row: the section's name, the screen it opens and its icon glyph.
 */
public class BinderPerso {
	private String nom;
	private Class<?> nom_class;
	private String icone;

	public BinderPerso(String nom, Class<?> nom_class, String icone) {
		this.nom = nom;
		this.nom_class = nom_class;
		this.icone = icone;
	}

	public String getNom() {
		return nom;
	}

	public Class<?> getNom_class() {
		return nom_class;
	}

	public String getIcone() {
		return icone;
	}
}
