package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.database.Pet;

import java.util.List;

/**
 * Reply of /child/pets: the child's pets.
 */
public class QueryPetsResponse extends BaseResponse {

    private List<Pet> pets;

    public List<Pet> getPets() {
        return pets;
    }
}
