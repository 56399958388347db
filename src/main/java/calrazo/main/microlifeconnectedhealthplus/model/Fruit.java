package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * One row of the health information menus: its title and icon.
 */
public class Fruit {
    private String name;
    private int imageId;

    public Fruit(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
